package unnamed;

import com.beldavio.base.base.BaseApplication;

/**
 * Keeps the user's consent to the privacy terms. Agreeing stores the consent and starts the work
 * that waits for it (BaseApplication.initAfterAuthorization).
 */
public class AgreementManager {
    private static final String KEY_AGREED = "privacyAgreed";
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public boolean isAgreed() {
        // A missing key reads as not agreed.
        return KvManager.getInstance().getKv().decodeBool(KEY_AGREED, false);
    }

    public void agree(BaseApplication app) {
        // Stored first, so isAgreed is already true while initAfterAuthorization runs.
        KvManager.getInstance().getKv().encode(KEY_AGREED, true);
        app.initAfterAuthorization();
    }
}
