package unnamed;

import com.beldavio.common.entity.FileUploadDTO;

import java.util.List;

/**
 * Result of uploading several files at once.
 */
public interface MultiUploadListener {
    void onSuccess(List<FileUploadDTO> files);

    /**
     * No cause or partial result is passed; the caller learns only that the upload failed.
     */
    void onFailure();
}
