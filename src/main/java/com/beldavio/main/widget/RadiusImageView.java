/*
 * An ImageView that clips everything it draws to a shape rebuilt on every onDraw from the current
 * size. The shape is a diamond through the four edge midpoints plus a rounded rectangle over the
 * whole view. The Path is allocated once in each constructor and reset on each draw, so drawing
 * allocates nothing.
 */
package com.beldavio.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;

public class RadiusImageView extends AppCompatImageView {

    private Path clipPath;

    public RadiusImageView(Context context) {
        super(context);
        initPath(context);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPath(context);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPath(context);
    }

    private void initPath(Context context) {
        clipPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {

        float w = getWidth();
        float h = getHeight();
        // The corner radius is half the height, so the short sides become full semicircles. For
        // example, a 200×80 view gets r = 40, which makes a pill shape.
        float r = h * 0.5f;
        //可以绘制任意图形，记得最后闭合。
        clipPath.reset();
        clipPath.moveTo(0, r);
        clipPath.lineTo(w * 0.5f, 0);
        clipPath.lineTo(w, r);
        clipPath.lineTo(w * 0.5f, h);
        clipPath.lineTo(0, r);
        // Both shapes sit in one path under the default winding fill and the rounded rectangle
        // spans the full bounds, so the clip covers their union.
        clipPath.addRoundRect(0, 0, w, h, r, r, Path.Direction.CW);
        canvas.clipPath(clipPath);

        // The clip is applied before super.onDraw, so the image pixels are drawn only inside the
        // path.
        super.onDraw(canvas);
    }
}
