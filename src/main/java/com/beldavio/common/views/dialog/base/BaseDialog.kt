package com.beldavio.common.views.dialog.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.beldavio.common.R

/**
 * Dialog built by [Builder]: the app's dialogs subclass the builder, set a content view, look their
 * views up with findViewById and show the dialog.
 */
class BaseDialog(context: Context, @StyleRes themeResId: Int) : AppCompatDialog(context, themeResId) {

    /** Gravity values for [Builder.setPosition]. */
    object Position {
        /**
         * With this gravity and no animation chosen, the dialog slides up with
         * common_AnimStyle_bottom.
         */
        const val BOTTOM = Gravity.BOTTOM
    }

    /** Width value for [Builder.setWidth] besides a size in pixels, MATCH_PARENT or WRAP_CONTENT. */
    object Width {
        /** The screen width less a standard margin on each side. */
        const val STANDARD = -3
    }

    /** Window animation styles for [Builder.setAnimStyle]. */
    object AnimStyle {
        @JvmField val POPUP = R.style.mycommon_AnimStyle
    }

    object AnimAction {
        /**
         * The same style as Build.SCALE_DIALOG_DEF. Either name can be passed to setAnimStyle.
         */
        @JvmField val ANIM_DIALOG = R.style.common_AnimStyle_scale
    }

    object Build {
        @JvmField val SCALE_DIALOG_DEF = R.style.common_AnimStyle_scale
    }

    /**
     * Every setter returns this cast to B, so a chain on a subclass keeps the subclass type. A
     * subclass must declare itself as B, as in class X : Builder<X>.
     */
    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(private val activity: FragmentActivity) {

        companion object {
            /** Fade in and out. */
            @JvmField val DIALOG_IN_OUT = R.style.mycommon_AnimStyle
        }

        /**
         * Null until setContentView. A dialog built without it has no content.
         */
        private var mContentView: View? = null
        private var mDialog: BaseDialog? = null
        private var mThemeId = R.style.mycommon_DialogStyle
        /**
         * 0 means no animation was chosen. The window's animation then depends on the gravity.
         */
        private var mAnimStyle = 0
        private var mGravity = Gravity.CENTER
        private var mWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        private var mCancelable = true
        private var mCanceledOnTouchOutside = true
        /**
         * Negative means unset, and the theme's dim amount stays.
         */
        private var mDimAmount = -1f

        val context: Context
            get() = activity

        val resources: Resources
            get() = activity.resources

        fun setContentView(@LayoutRes layoutId: Int): B {
            // Inflated against a throwaway parent so the root keeps its own layout size.
            mContentView = LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false)
            return this as B
        }

        fun <V : View> findViewById(@IdRes id: Int): V {
            // Views are looked up in the content before the dialog exists. A missing id throws
            // rather than returning null.
            val view = mContentView ?: throw IllegalStateException("setContentView must come before findViewById")
            return view.findViewById(id)
                ?: throw IllegalArgumentException("No view ${resources.getResourceEntryName(id)} in the dialog")
        }

        /** Window animations (a style with windowEnterAnimation / windowExitAnimation). */
        fun setAnimStyle(@StyleRes id: Int): B {
            mAnimStyle = id
            return this as B
        }

        /** Theme of the dialog window. */
        fun setStyle(@StyleRes id: Int): B {
            mThemeId = id
            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            mCancelable = cancelable
            return this as B
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): B {
            mCanceledOnTouchOutside = cancel
            return this as B
        }

        fun setDimAmount(dimAmount: Float): B {
            mDimAmount = dimAmount
            return this as B
        }

        /** Gravity of the window; a bottom dialog slides up unless an animation was chosen. */
        fun setPosition(gravity: Int): B {
            mGravity = gravity
            return this as B
        }

        /** Width in pixels, MATCH_PARENT, WRAP_CONTENT or [Width.STANDARD]. */
        fun setWidth(width: Int): B {
            mWidth = width
            return this as B
        }

        /**
         * Builds the dialog (once) without showing it.
         */
        open fun onlyCreate(): BaseDialog {
            // Built only once. Setters called after the first build do not change the dialog.
            mDialog?.let { return it }
            val dialog = BaseDialog(context, mThemeId)
            mContentView?.let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
                // Keeps the layout size of the content's root. When it has none, it is
                // WRAP_CONTENT both ways.
                dialog.setContentView(view, view.layoutParams
                    ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // setCanceledOnTouchOutside(true) would make the dialog cancelable again, so it goes first.
            dialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside)
            // A dialog that is not cancelable ignores both back and outside touches, whatever
            // setCanceledOnTouchOutside was given.
            dialog.setCancelable(mCancelable)
            // The window background is transparent so the content's own shape and corners show.
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val params = window.attributes
                params.gravity = mGravity
                params.width = when (mWidth) {
                    // E.g. a screen 1080 px wide with a 16 px margin gives 1080 - 2 * 16 = 1048.
                    Width.STANDARD -> resources.displayMetrics.widthPixels -
                            2 * resources.getDimensionPixelSize(R.dimen.common_dialog_standard_margin)
                    else -> mWidth
                }
                // The height always follows the content.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Only a non-negative amount overrides the theme's dim.
                if (mDimAmount >= 0f) {
                    params.dimAmount = mDimAmount
                }
                // A chosen animation always wins. Otherwise a bottom dialog slides up and any
                // other keeps the theme's animation.
                val anim = when {
                    mAnimStyle != 0 -> mAnimStyle
                    mGravity == Gravity.BOTTOM -> R.style.common_AnimStyle_bottom
                    else -> 0
                }
                if (anim != 0) {
                    params.windowAnimations = anim
                }
                // Reassigned so that the window applies the changed params.
                window.attributes = params
            }
            mDialog = dialog
            return dialog
        }

        /**
         * Builds the dialog and ties it to the activity: it is dismissed when the activity is
         * destroyed, so it never outlives the window it belongs to.
         */
        fun create(): BaseDialog {
            // Only the build that creates the dialog adds the observer, so repeated create or show
            // calls add no more.
            val first = mDialog == null
            val dialog = onlyCreate()
            if (first) {
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // Removes itself so the destroyed lifecycle keeps no reference to the
                        // dialog.
                        owner.lifecycle.removeObserver(this)
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                })
            }
            return dialog
        }

        fun show(): BaseDialog {
            val dialog = create()
            // A finishing activity has no window left to show the dialog in.
            if (!activity.isFinishing && !dialog.isShowing) {
                dialog.show()
            }
            return dialog
        }

        open fun dismiss() {
            // Does nothing before the dialog is built. The dialog is kept, so show can display it
            // again.
            mDialog?.dismiss()
        }
    }
}
