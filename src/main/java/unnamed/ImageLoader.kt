package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads pictures from a URL into image views with Glide.
 */
object ImageLoader {
    fun load(url: String?, iv: ImageView) {
        // Glide.with(iv) ties the load to the view's lifecycle, and into() replaces an earlier
        // load into the same view.
        Glide.with(iv).load(url).into(iv)
    }

    /** The placeholder shows while loading and stays when the picture cannot be had. */
    fun loadImageSide(url: String?, iv: ImageView, @DrawableRes placeholder: Int) {
        Glide.with(iv).load(url).placeholder(placeholder).error(placeholder).into(iv)
    }

    /** Crops the picture to the view and rounds its corners by radiusPx (none when 0 or less). */
    fun loadRoundImage(url: String?, iv: ImageView, radiusPx: Int) {
        val request = Glide.with(iv).load(url)
        if (radiusPx > 0) {
            // CenterCrop runs first, so the corners are cut from the picture already cropped to
            // the view.
            request.transform(CenterCrop(), RoundedCorners(radiusPx)).into(iv)
        } else {
            request.centerCrop().into(iv)
        }
    }
}
