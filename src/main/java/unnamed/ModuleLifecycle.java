package unnamed;

import com.beldavio.base.base.BaseApplication;

/**
 * Start-up hooks of one module, run by BaseApplication: onInitAhead when the app starts,
 * onInitAfterAuthorization once the user has agreed to the privacy terms (at start when agreed
 * before), onInitLow for deferred work and signOut when the user signs out.
 */
public interface ModuleLifecycle {
    /**
     * Work that needs the user's consent belongs in onInitAfterAuthorization, not here.
     */
    boolean onInitAhead(BaseApplication application);

    boolean onInitLow(BaseApplication application);

    boolean onInitAfterAuthorization(BaseApplication application);

    boolean signOut(BaseApplication application);
}
