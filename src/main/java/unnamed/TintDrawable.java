/*
 * Wraps a drawable created from the state's constant state and keeps a color filter on it that
 * follows the state's tint list. The tint is set once at construction and again on each state
 * change, using the color for the current state and the state's mode. Drawing, bounds, alpha and
 * intrinsic size go to the wrapped drawable. Without a constant state there is none, so nothing is
 * drawn and both sizes are -1.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a new drawable of a {@link TintDrawableState}'s wrapped state, tinted with the state's
 * tint list and tint mode.
 */
public class TintDrawable extends Drawable {

    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    protected final TintDrawableState state;
    protected final Drawable drawable;

    public TintDrawable(@NonNull TintDrawableState state, @Nullable Resources res) {
        this.state = state;
        drawable = state.constantState != null ? state.constantState.newDrawable(res) : null;
        // Tints at once, so the first draw is already tinted before any state change.
        updateTint(getState());
    }

    /**
     * Returns true only when a filter was set. A state set that the list does not match gets the
     * list's default color.
     */
    private boolean updateTint(int[] stateSet) {
        if (drawable == null || state.tintList == null || state.tintMode == null) {
            return false;
        }
        int color = state.tintList.getColorForState(stateSet, state.tintList.getDefaultColor());
        drawable.setColorFilter(new PorterDuffColorFilter(color, state.tintMode));
        return true;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful makes the view pass its states in, which is what drives onStateChange
        // and the tint.
        return (state.tintList != null && state.tintList.isStateful())
                || (drawable != null && drawable.isStateful());
    }

    @Override
    protected boolean onStateChange(@NonNull int[] stateSet) {
        // Both steps always run. The result is true if either reports a change, and updateTint
        // reports true whenever it sets a filter.
        boolean changed = drawable != null && drawable.setState(stateSet);
        return updateTint(stateSet) || changed;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // A filter set here replaces the tint until the next state change sets the tint again.
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        // Copies can be made only when the state holds a constant state to build from.
        return state.hasConstantState() ? state : null;
    }
}
