/*
 * Builds the background and pressed text colour of a View from RoundTextView XML attributes. The
 * constructor only reads attributes into fields; the background is applied when refreshView runs,
 * and every setter calls it after storing its value. refreshView styles a GradientDrawable with
 * fill, corners and stroke. It then either wraps that drawable in a RippleDrawable (API 21+ with
 * ripple enabled) or puts it in a StateListDrawable together with a second, pressed-state
 * GradientDrawable. 0x7fffffff is the "not set" marker for the three press colours, since it is
 * also their XML default.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RoundTextViewHelper {

    private View view;
    private Context context;

    private boolean rippleEnable;
    private boolean radiusHalfHeight;
    private boolean widthHeightEqual;

    /**
     * Both drawables are created once and then restyled in place by each refreshView rather than
     * recreated.
     */
    private GradientDrawable normalDrawable = new GradientDrawable(); // 正常状态
    private GradientDrawable pressedDrawable = new GradientDrawable(); // 按压状态

    /**
     * Holds x and y radius pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private float[] cornerRadii = new float[8];

    private int textPressColor;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int backgroundColor;
    private int backgroundPressColor;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;

    public RoundTextViewHelper(View view, Context context, AttributeSet attributeSet) {
        this.view = view;
        this.context = context;
        loadAttributes(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ColorStateList createColorStateList(int normal, int pressed) {
        // A ColorStateList uses the first state set that matches, so the empty set must stay last
        // as the catch-all. Pressed, focused or activated states get the pressed colour;
        // everything else gets the normal one.
        int[] colors = new int[]{pressed, pressed, pressed, normal};
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_activated};
        states[3] = new int[]{};
        return new ColorStateList(states, colors);
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        // getDimensionPixelSize returns dimensions in pixels. recycle must come after the last
        // read, because the TypedArray cannot be used once recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundTextView);
        backgroundColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0x00000000);
        // The press colours default to the 0x7fffffff marker rather than to a real colour, so
        // refreshView can tell whether they were set.
        backgroundPressColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, 0x7fffffff);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        // 0x000000 has zero alpha, so the default stroke is fully transparent.
        strokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokeColor, 0x000000);
        strokePressColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokePressColor, 0x7fffffff);
        textPressColor = typedArray.getColor(R.styleable.RoundTextView_rv_textPressColor, 0x7fffffff);
        radiusHalfHeight = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        widthHeightEqual = typedArray.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        cornerRadiusTL = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        // Ripple defaults to on, so on API 21+ the StateListDrawable path runs only when this
        // attribute is false.
        rippleEnable = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);
        typedArray.recycle();
    }

    private void applyDrawableStyle(GradientDrawable drawable, int backgroundColor, int strokeColor) {
        drawable.setColor(backgroundColor);
        // Any positive per-corner radius switches to per-corner mode and cornerRadius is ignored;
        // for example, TL=8 with the rest 0 rounds only the top-left corner. Otherwise all four
        // corners use cornerRadius.
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR> 0 || cornerRadiusBL > 0) {
            cornerRadii[0] = cornerRadiusTL;
            cornerRadii[1] = cornerRadiusTL;
            cornerRadii[2] = cornerRadiusTR;
            cornerRadii[3] = cornerRadiusTR;
            cornerRadii[4] = cornerRadiusBR;
            cornerRadii[5] = cornerRadiusBR;
            cornerRadii[6] = cornerRadiusBL;
            cornerRadii[7] = cornerRadiusBL;
            drawable.setCornerRadii(cornerRadii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        // Normal and pressed drawables share the same strokeWidth; only the stroke colour differs.
        drawable.setStroke(strokeWidth, strokeColor);
    }

    public void setWidthHeightEqual(boolean widthHeightEqual) {
        this.widthHeightEqual = widthHeightEqual;
        refreshView();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        refreshView();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        refreshView();
    }

    public void setStrokeWidth(int strokeWidth) {
        // The argument is in dp and is stored as pixels, unlike the per-corner radius setters,
        // which store their argument unchanged.
        this.strokeWidth = dpToPx(strokeWidth);
        refreshView();
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
        refreshView();
    }

    public int spToPx(float sp) {
        // Uses scaledDensity, which includes the user's font scale, instead of density.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel; for example, 3
        // dp at density 2.625 gives 7.875 + 0.5, which is cast to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundPressColor() {
        return backgroundPressColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getCornerRadiusBL() {
        return cornerRadiusBL;
    }

    public int getCornerRadiusBR() {
        return cornerRadiusBR;
    }

    public int getCornerRadiusTL() {
        return cornerRadiusTL;
    }

    public int getCornerRadiusTR() {
        return cornerRadiusTR;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokePressColor() {
        return strokePressColor;
    }

    /**
     * The value is in pixels, whereas setStrokeWidth takes dp.
     */
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getTextPressColor() {
        return textPressColor;
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        refreshView();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        refreshView();
    }

    public void refreshView() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Ripple path: createColorStateList gets the background colour as the normal colour and
        // backgroundPressColor as the pressed one. strokePressColor has no effect on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnable) {
            applyDrawableStyle(normalDrawable, backgroundColor, strokeColor);
            RippleDrawable rippleDrawable = new RippleDrawable(createColorStateList(backgroundColor, backgroundPressColor),
                    normalDrawable, null);
            view.setBackground(rippleDrawable);
        } else {
            applyDrawableStyle(normalDrawable, backgroundColor, strokeColor);
            // The normal drawable is matched only while the view is not pressed.
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
            // A pressed drawable is added only if at least one press colour was set, and an unset
            // one falls back to its normal colour. For example, if only backgroundPressColor is
            // set, the pressed state gets the pressed fill with the normal stroke colour.
            if (backgroundPressColor != 0x7fffffff || strokePressColor != 0x7fffffff) {
                applyDrawableStyle(pressedDrawable, backgroundPressColor != 0x7fffffff ?
                                backgroundPressColor : backgroundColor,
                        strokePressColor != 0x7fffffff ?
                                strokePressColor : strokeColor);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }
            // View.setBackground exists from API 16 (Jelly Bean); older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(stateListDrawable);
            } else {
                view.setBackgroundDrawable(stateListDrawable);
            }
        }
        // Text colours are replaced only for a TextView with a press colour set. The new list
        // keeps the current default colour for the unpressed state and uses textPressColor while
        // pressed.
        if (view instanceof TextView && textPressColor != 0x7fffffff) {
            ColorStateList textColorStateList = ((TextView) view).getTextColors();
            ColorStateList pressedColorStateList = new ColorStateList(
                    new int[][]{
                            new int[] {-android.R.attr.state_pressed},
                            new int[] {android.R.attr.state_pressed}
                    },
                    new int[]{
                            textColorStateList.getDefaultColor(),
                            textPressColor});
            ((TextView) view).setTextColor(pressedColorStateList);
        }
    }

    public void setCornerRadius(int radius) {
        // Takes dp like setStrokeWidth, so getCornerRadius returns the converted pixels.
        this.cornerRadius = dpToPx(radius);
        refreshView();
    }

    public void setCornerRadiusBL(int cornerRadiusBL) {
        // Per-corner values are stored as pixels without dp conversion, and any positive one
        // overrides cornerRadius in applyDrawableStyle.
        this.cornerRadiusBL = cornerRadiusBL;
        refreshView();
    }

    public void setCornerRadiusBR(int cornerRadiusBR) {
        this.cornerRadiusBR = cornerRadiusBR;
        refreshView();
    }

    public void setCornerRadiusTL(int cornerRadiusTL) {
        this.cornerRadiusTL = cornerRadiusTL;
        refreshView();
    }

    public void setCornerRadiusTR(int cornerRadiusTR) {
        this.cornerRadiusTR = cornerRadiusTR;
        refreshView();
    }

    public void setRadiusHalfHeight(boolean radiusHalfHeight) {
        this.radiusHalfHeight = radiusHalfHeight;
        refreshView();
    }

}
