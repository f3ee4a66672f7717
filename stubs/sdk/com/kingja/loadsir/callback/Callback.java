// Stand-in for LoadSir's com.kingja.loadsir.callback.Callback (LoadSir is not served): a page state
// (loading, empty, error...) whose layout LoadLayout shows in place of the registered content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Layout of this state; 0 means the state has no layout of its own (the content itself). */
    protected abstract int onCreateView();

    public int getLayoutId() {
        return onCreateView();
    }

    /** Called once the state's view has been inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    public void viewCreated(Context context, View view) {
        onViewCreate(context, view);
    }

    /** Returning true consumes a click on the state's view, so no reload is asked for. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public boolean reloadEvent(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
