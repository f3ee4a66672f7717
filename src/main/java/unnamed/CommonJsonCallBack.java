package unnamed;

/**
 * Receives a service's result as JSON.
 */
public interface CommonJsonCallBack {
    void onResult(String json);
}
