package unnamed;

/**
 * Upload progress of a multipart request (PostRequest.addFileParams), reported on the main thread.
 */
public interface ProgressListener {
    /**
     * done is true once bytesRead equals contentLength.
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
