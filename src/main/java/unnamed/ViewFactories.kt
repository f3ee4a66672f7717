package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewManager

/**
 * Executes a given function [init] on the view [T], and returns this view.
 * The view is created by the [factory] function, wrapped by the themed context.
 * The view is added to the Activity's inner view hierarchy.
 *
 * @param factory a view factory, which receives an `Context` instance and returns a view instance
 * @param theme the view theme
 * @param init the init function. This is the place to configure the view and add subviews.
 */

public inline fun <T: View> Activity.createView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T =
        factory(ViewInternals.themedContext(this, theme)).apply {
            // init runs before addView, so the view and its children are fully configured before
            // joining the parent.
            init()
            ViewInternals.addView(this@createView, this)
        }

/**
 * Executes a given function [init] on the view [T], and returns this view.
 * The view is created by the [factory] function, wrapped by the themed context,
 * and then added to the receiving Context.
 *
 * @param factory a view factory, which receives an `Context` instance and returns a view instance
 * @param theme the view theme
 * @param init the init function. This is the place to configure the view and add subviews.
 */

public inline fun <T: View> Context.createView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T =
        factory(ViewInternals.themedContext(this, theme)).apply {
            // As above, init completes before the view is attached to the receiving Context.
            init()
            ViewInternals.addView(this@createView, this)
        }

/**
 * Executes a given function [init] on the view [T], and returns this view.
 * The view is created by the [factory] function, wrapped by the themed context,
 * and then added to the receiving ViewManager.
 *
 * @param factory a view factory, which receives an `Context` instance and returns a view instance
 * @param theme a style theme resource, given for the view
 * @param init the init function. This is the place to configure the view and add subviews.
 */

public inline fun <T: View> ViewManager.createView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T =
        factory(ViewInternals.themedContext(ViewInternals.ctx(this), theme)).apply {
            // A ViewManager is not a Context, so the themed context is built from
            // ViewInternals.ctx.
            init()
            ViewInternals.addView(this@createView, this)
        }

/**
 * Instantiates a view of type [T] in the themed context, runs [init] on it and adds it to the Activity.
 */
public inline fun <reified T: View> Activity.createTypedView(theme: Int = 0, init: T.() -> Unit): T =
        ViewInternals.createInstance(ViewInternals.themedContext(this, theme), T::class.java).apply {
            // Because the function is inline and T is reified, the view class is passed to
            // createInstance at each call site. A theme of 0 is the default.
            init()
            ViewInternals.addView(this@createTypedView, this)
        }

/**
 * Instantiates a view of type [T] in the themed context, runs [init] on it and adds it to the Context.
 */
public inline fun <reified T: View> Context.createTypedView(theme: Int = 0, init: T.() -> Unit): T =
        ViewInternals.createInstance(ViewInternals.themedContext(this, theme), T::class.java).apply {
            // Same order as the factory variants: configure first, then attach.
            init()
            ViewInternals.addView(this@createTypedView, this)
        }

/**
 * Instantiates a view of type [T] in the themed context, runs [init] on it and adds it to the ViewManager.
 */
public inline fun <reified T: View> ViewManager.createTypedView(theme: Int = 0, init: T.() -> Unit): T =
        ViewInternals.createInstance(ViewInternals.themedContext(ViewInternals.ctx(this), theme), T::class.java).apply {
            // The context comes from ViewInternals.ctx because the receiver is a ViewManager.
            init()
            ViewInternals.addView(this@createTypedView, this)
        }
