// Stand-in for LoadSir's com.kingja.loadsir.callback.Callback (LoadSir is not served): a page state
// (loading, empty, error...) whose layout LoadLayout shows in place of the registered content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    private Context context;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Layout of this state; 0 means the state has no layout of its own (the content itself). */
    protected abstract int onCreateView();

    /** The context the state's view is inflated in and the listener a click on it asks for a reload. */
    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The state's view, newly inflated from its layout; a click on it asks for a reload. */
    public View getRootView() {
        View rootView = View.inflate(context, onCreateView(), null);
        OnReloadListener listener = onReloadListener;
        // Every click asks for a reload here; in LoadSir, onReloadEvent can claim the click first.
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReload(v);
            }
        });
        return rootView;
    }
}
