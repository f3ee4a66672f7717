/*
 * Gathers a JSON body or a file list through chained setters and turns them into an OkHttp request
 * in newRequest, which puts the client's common params and then this request's params into one
 * HttpParams before picking the body. A multipart body with a listener is wrapped in ProgressBody,
 * which counts the bytes OkHttp writes and hands each running total to client.runOnMain.
 */
package unnamed;

import com.beldavio.network.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A POST. Its body is the JSON given to upJson, or a multipart form of the files given to
 * addFileParams (with the params as form fields), or else a form of the params (empty when there
 * are none). Common params go into the form, or into the query when the body is JSON.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * newRequest checks json before files, so a request given both sends only the JSON.
     */
    private String json;
    private String fileKey;
    private List<File> files;
    private ProgressListener progressListener;

    PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** Sends each file as a part named key; the listener follows the whole upload. */
    public PostRequest addFileParams(String key, List<File> files, ProgressListener listener) {
        this.fileKey = key;
        this.files = files;
        this.progressListener = listener;
        return this;
    }

    @Override
    Request.Builder newRequest(HttpRequest client) {
        HttpParams form = new HttpParams();
        form.put(client.commonParams());
        form.put(params);
        RequestBody body;
        if (json != null) {
            // Returns early: with a JSON body the form params go into the URL query instead.
            return new Request.Builder().url(client.url(url, form.asMap())).post(RequestBody.create(JSON, json));
        } else if (files != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : form.asMap().entrySet()) {
                // A null value becomes an empty field rather than being dropped.
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (File file : files) {
                // Guessed from the extension, e.g. photo.jpg gives image/jpeg; unknown names fall
                // back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                // Each file is a part under the same name fileKey.
                multipart.addFormDataPart(fileKey, file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
            if (progressListener != null) {
                body = new ProgressBody(body, progressListener, client);
            }
        } else {
            FormBody.Builder formBody = new FormBody.Builder();
            for (Map.Entry<String, String> e : form.asMap().entrySet()) {
                formBody.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = formBody.build();
        }
        // The params already travel in the body, so none go into the URL.
        return new Request.Builder().url(client.url(url, null)).post(body);
    }

    /** Counts the bytes written for a body and reports them to a ProgressListener. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;
        private final HttpRequest client;

        ProgressBody(RequestBody delegate, ProgressListener listener, HttpRequest client) {
            this.delegate = delegate;
            this.listener = listener;
            this.client = client;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // The buffer between the delegate and the counting sink means write sees whole chunks,
            // so progress arrives per chunk, not per byte.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied into a local because the lambda may run after written has grown
                    // further.
                    final long now = written;
                    // done is true only when the count reaches total, e.g. a total of 10000
                    // reported at 8192 and then 10000 gives false, then true.
                    client.runOnMain(() -> listener.onProgress(now, total, now == total));
                }
            });
            delegate.writeTo(counting);
            // Without this flush, bytes left in the buffer would never reach write, and the last
            // report, the one with done true, would be missing.
            counting.flush();
        }
    }
}
