package unnamed;

import android.content.res.Resources;
import android.graphics.Outline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * {@link TintDrawable} for API 21 and later, where a drawable also gives its view an outline.
 */
@RequiresApi(21)
public class TintDrawableApi21 extends TintDrawable {

    public TintDrawableApi21(@NonNull TintDrawableState state, @Nullable Resources res) {
        super(state, res);
    }

    @Override
    public void getOutline(@NonNull Outline outline) {
        // Without a wrapped drawable the outline is left as passed in, so the view gets no shape
        // from it.
        if (drawable != null) {
            drawable.getOutline(outline);
        }
    }
}
