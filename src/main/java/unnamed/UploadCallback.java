package unnamed;

/**
 * Result of one file upload: the uploaded file's result (its URL), or the failed path with an
 * error code; progress in bytes while uploading.
 */
public interface UploadCallback<T> {
    void onSuccess(T result);

    void onFailure(String path, String errorCode);

    /**
     * Bytes sent so far out of total, for one file's upload.
     */
    void onProgress(long current, long total);
}
