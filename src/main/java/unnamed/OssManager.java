package unnamed;

import com.beldavio.common.entity.FileUploadDTO;
import com.beldavio.network.exception.ApiException;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The app's object storage (also reached as the OBS and EOS services): set up once with the
 * storage account (keys, endpoint, resource address, bucket and default directory), then uploads
 * one file at a time through the app's server (the batch upload endpoint, into the default
 * directory) and reports the stored file's URL, or the path with an error code, to the callback.
 */
public class OssManager {
    /**
     * Created eagerly when the class loads, so every caller shares one instance and one client.
     */
    private static final OssManager INSTANCE = new OssManager();

    /** The storage account set by init; null until then. */
    private volatile StorageClient client;

    public static OssManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only defaultDir is kept. Calling init again replaces the client for uploads started after
     * it.
     */
    public void init(String accessKey, String secretKey, String endpoint, String resourceUrl, String bucketName, String defaultDir) {
        client = new StorageClient(defaultDir);
    }

    public boolean hasClient() {
        return client != null;
    }

    /** Uploads one file; without init the callback gets onFailure(path, "no_client"). */
    @SuppressWarnings("unchecked")
    public void upload(final String path, final UploadCallback callback) {
        // The volatile field is read once, so the null check and the upload below use the same
        // client even if init runs meanwhile.
        StorageClient current = client;
        if (current == null) {
            if (callback != null) {
                callback.onFailure(path, "no_client");
            }
            return;
        }
        PostRequest request = HttpRequest.post(OssConstantsKt.oss_upload);
        // A null default directory sends no dir field at all.
        if (current.defaultDir != null) {
            request.params("dir", current.defaultDir);
        }
        // The list holds just this file, so the batch endpoint gets a single part named files.
        request.addFileParams("files", Collections.singletonList(new File(path)), new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                if (callback != null) {
                    callback.onProgress(bytesRead, contentLength);
                }
            }
        });
        request.execute(new MyCommonCallBack<List<FileUploadDTO>>(false) {
            @Override
            public void onError(ApiException e) {
                // The base callback's own error handling runs before the caller hears of the
                // failure.
                super.onError(e);
                if (callback != null) {
                    callback.onFailure(path, e.getCode());
                }
            }

            @Override
            public void onSuccess(List<FileUploadDTO> files) {
                if (callback == null) {
                    return;
                }
                // Only the first entry counts because exactly one file was sent. An empty list or
                // a missing URL is reported as a failure rather than dropped.
                if (files != null && !files.isEmpty() && files.get(0).getOriginUrl() != null) {
                    callback.onSuccess(files.get(0).getOriginUrl());
                } else {
                    callback.onFailure(path, "empty_result");
                }
            }
        });
    }

    /**
     * The set-up storage. The keys, endpoint, resource address and bucket are the server's
     * business here (the files go through it), so only the directory the files go into is kept.
     */
    private static final class StorageClient {
        final String defaultDir;

        StorageClient(String defaultDir) {
            this.defaultDir = defaultDir;
        }
    }
}
