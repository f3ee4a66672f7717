package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.appcompat.view.ContextThemeWrapper

/**
 * The plumbing behind the createView/createTypedView builders.
 */
object ViewInternals {

    /** [ctx] itself for theme 0, otherwise [ctx] wrapped with the theme. */
    fun themedContext(ctx: Context, theme: Int): Context =
        if (theme == 0) ctx else ContextThemeWrapper(ctx, theme)

    /** The context of a view-based [manager]. */
    fun ctx(manager: ViewManager): Context = when (manager) {
        is View -> manager.context
        else -> throw IllegalArgumentException("$manager is not a View, so it has no context")
    }

    /** Creates a [viewClass] view through its (Context) constructor. */
    fun <T : View> createInstance(ctx: Context, viewClass: Class<T>): T =
        viewClass.getConstructor(Context::class.java).newInstance(ctx)

    /** An activity shows [view] as its content; any other context leaves it unattached. */
    fun addView(ctx: Context, view: View) {
        // Any other context, e.g. the application, gets no view attached; the view is only
        // created.
        if (ctx is Activity) {
            ctx.setContentView(view)
        }
    }

    /**
     * Only a ViewGroup can take a child; any other ViewManager throws, and the view stays
     * unattached.
     */
    fun addView(manager: ViewManager, view: View) = when (manager) {
        is ViewGroup -> manager.addView(view)
        else -> throw IllegalArgumentException("$manager is not a ViewGroup")
    }
}
