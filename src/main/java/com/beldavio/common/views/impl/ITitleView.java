package com.beldavio.common.views.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar of the base screens: the base activity or fragment attaches it to its header container,
 * sets the title text and wires the back view.
 */
public interface ITitleView {

    /** The title bar's root view. */
    View getView();

    /**
     * Implementations may return null when their layout has no such view.
     */
    TextView getTitleTextView();

    View getBackView();

    /** Optional text on the right of the bar (hidden until a screen uses it). */
    TextView getRightView();

    /** Adds the title bar to the header container. */
    void attachToParent(FrameLayout parent);
}
