package unnamed;

import com.beldavio.base.base.BaseApplication;

/**
 * Gives access to the app's key-value store.
 */
public class KvManager {
    private static final KvManager INSTANCE = new KvManager();
    private KvStore kv;

    public static KvManager getInstance() {
        return INSTANCE;
    }

    public synchronized KvStore getKv() {
        if (kv == null) {
            kv = new KvStore(BaseApplication.getInstance(), "app_kv");
        }
        return kv;
    }
}
