// Stand-in for LoadLayout of LoadSir (not served): a FrameLayout that takes the place of the
// registered content and shows either the content or one callback's layout. A content view that has
// no parent yet (a fragment's root before it is attached) cannot be replaced, so its own children
// are hidden while a callback's layout is shown in it.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * showCallback switches the state at once on whatever thread calls it, whereas the library posts
 * the switch to the main thread when called from another thread.
 */
public class LoadLayout extends FrameLayout {
    private final View content;
    private final ViewGroup host;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private final Map<View, Integer> hiddenChildren = new HashMap<>();
    private Class<? extends Callback> current = SuccessCallback.class;

    LoadLayout(View content, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        super(content.getContext());
        this.content = content;
        this.onReloadListener = onReloadListener;
        for (Callback callback : callbacks) {
            this.callbacks.put(callback.getClass(), callback);
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeView(content);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(this, index, lp);
            host = this;
        } else if (content instanceof ViewGroup) {
            host = (ViewGroup) content;
        } else {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            host = this;
        }
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    void setCallBack(Class<? extends Callback> cls, Transport transport) {
        View view = stateView(cls);
        transport.order(getContext(), view);
    }

    void showCallback(Class<? extends Callback> cls) {
        if (LoadSir.isSuccess(cls)) {
            hideStates();
            showContent();
        } else {
            View view = stateView(cls);
            hideStates();
            hideContent();
            view.setVisibility(VISIBLE);
        }
        current = cls;
    }

    private View stateView(Class<? extends Callback> cls) {
        View view = views.get(cls);
        if (view != null) return view;
        Callback callback = callbacks.get(cls);
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + cls.getSimpleName() + ") is not added to LoadSir");
        }
        view = callback.setCallback(null, getContext(), onReloadListener).getRootView();
        view.setVisibility(GONE);
        host.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.put(cls, view);
        return view;
    }

    private void hideStates() {
        for (View v : views.values()) v.setVisibility(GONE);
    }

    private void showContent() {
        if (host == this) {
            content.setVisibility(VISIBLE);
        } else {
            for (Map.Entry<View, Integer> e : hiddenChildren.entrySet()) e.getKey().setVisibility(e.getValue());
            hiddenChildren.clear();
        }
    }

    private void hideContent() {
        if (host == this) {
            content.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            if (!views.containsValue(child) && !hiddenChildren.containsKey(child)) {
                hiddenChildren.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }
}
