package unnamed;

/**
 * Hands a service's raw JSON reply to the screen that asked for it.
 */
public interface CommonJsonCallBack {
    void onResult(String json);
}
