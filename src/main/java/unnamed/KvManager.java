/*
 * Hands out one KvStore named "app_kv" for the current BaseApplication, creating it on first use
 * and again whenever the application instance changes.
 */
package unnamed;

import com.beldavio.base.base.BaseApplication;

/**
 * Gives access to the app's key-value store.
 */
public class KvManager {
    private static final KvManager INSTANCE = new KvManager();
    private KvStore kv;
    private BaseApplication kvApp;

    public static KvManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that callers racing on first use share a single store.
     */
    public synchronized KvStore getKv() {
        BaseApplication app = BaseApplication.getInstance();
        if (kv == null || kvApp != app) {
            kv = new KvStore(app, "app_kv");
            kvApp = app;
        }
        return kv;
    }
}
