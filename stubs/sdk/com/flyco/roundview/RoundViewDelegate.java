// Stand-in for FlycoRoundView's com.flyco.roundview.RoundViewDelegate (FlycoRoundView_Lib, not
// served): draws the view's background as a GradientDrawable with rounded corners. The fill is the
// colour the view's own background had (android:background), since the rv_* attributes are not read.
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final int backgroundColor;
    private int cornerRadiusTL;
    private int cornerRadiusTR;

    RoundViewDelegate(View view) {
        this.view = view;
        Drawable background = view.getBackground();
        backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        applyBackground();
    }

    /** Radius in px of the top-left corner. */
    public void setCornerRadius_TL(int cornerRadius) {
        cornerRadiusTL = cornerRadius;
        applyBackground();
    }

    /** Radius in px of the top-right corner. */
    public void setCornerRadius_TR(int cornerRadius) {
        cornerRadiusTR = cornerRadius;
        applyBackground();
    }

    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadii(new float[]{
                cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR, 0, 0, 0, 0});
        view.setBackground(drawable);
    }
}
