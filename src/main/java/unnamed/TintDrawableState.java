/*
 * Shared constant state for tinted wrapper drawables, holding the wrapped drawable's constant
 * state plus a tint list and tint mode. newDrawable builds a TintDrawableApi21 on API 21 and above
 * and a TintDrawable below, handing each this state and the given resources.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TintDrawableState extends Drawable.ConstantState {
    // The constant state from the wrapped drawable.
    public Drawable.ConstantState constantState;

    public int changingConfigs;

    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = TintDrawable.DEFAULT_TINT_MODE;

    /**
     * A null orig keeps the defaults; otherwise fields are copied by reference, so the tint list
     * and wrapped state are shared with orig.
     */
    public TintDrawableState(@Nullable TintDrawableState orig) {
        if (orig != null) {
            changingConfigs = orig.changingConfigs;
            constantState = orig.constantState;
            tintList = orig.tintList;
            tintMode = orig.tintMode;
        }
    }

    public boolean hasConstantState() {
        return constantState != null;
    }

    @Override
    public int getChangingConfigurations() {
        // Merges own and wrapped flags: changingConfigs 0x1 with a wrapped state reporting 0x4
        // gives 0x5.
        return changingConfigs | (constantState != null ? constantState.getChangingConfigurations()
                : 0);
    }

    @NonNull
    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @NonNull
    @Override
    public Drawable newDrawable(@Nullable Resources res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new TintDrawableApi21(this, res);
        } else {
            return new TintDrawable(this, res);
        }
    }
}
