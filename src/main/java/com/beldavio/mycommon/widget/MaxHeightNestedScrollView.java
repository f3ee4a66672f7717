/*
 * Nested scroll view that caps its own height: when maxHeight is positive it measures with that
 * cap, otherwise it measures as usual.
 */
package com.beldavio.mycommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaxHeightNestedScrollView extends NestedScrollView {

    // 限制的高度
    private int maxHeight = -1;

    public MaxHeightNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Takes the cap in dp and converts it with the display density; for example, 200 at density
     * 3.0 gives 600 px, and the int cast drops fractions.
     */
    public void setMaxHeightDensity(int maxHeightDensity) {
        this.maxHeight = (int) (maxHeightDensity * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets content shorter than the cap keep its own height; the spec from the parent
        // is replaced entirely, so only the cap limits the height.
        if (maxHeight > 0) {
            // 以限制的高度作为 AT_MOST 约束
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
