/*
 * Base dialog that inflates a subclass-supplied layout and sizes, places, dims and animates its
 * window through overridable hooks. onCreate drops the title bar, applies outside-touch
 * cancelling, inflates getLayoutId() as the content and hands its root view to initView. onStart
 * reads getWidth, getHeight, getGravity, getDimAmount and getWindowAnimations each time the dialog
 * starts.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 *Description: 基础的dialog，方便开发者扩展
 */

public abstract class BaseBottomDialog extends Dialog {

    private static final String TAG = "base_bottom_dialog";

    public BaseBottomDialog(@NonNull Context context) {
        // The theme comes from the mycommon_DialogStyle style resource; the context is kept for
        // inflation and for getResources.
        super(context, R.style.mycommon_DialogStyle);
        this.context=context;
    }

    public Context context;
    @Override
    public void dismiss() {
        super.dismiss();
    }
    /**
     * Resources come from the context passed to the constructor, the same one used to inflate the
     * layout.
     */
    public Resources getResources(){
        return context.getResources();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since Android rejects window feature requests once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
        // Inflated with no parent, so the layout root's own width and height attributes do not
        // size the window; onStart sets the size instead.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = getDimAmount();
        // Only a positive value is taken as a fixed pixel size: 600 gives a window 600 wide, while
        // the default MATCH_PARENT (negative) or 0 falls to the else branch.
        if (getWidth() > 0) {
            attributes.width = getWidth();
        } else {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (getHeight() > 0) {
            attributes.height = getHeight();
        } else {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        attributes.gravity = getGravity();
        window.setAttributes(attributes);
        window.setWindowAnimations(getWindowAnimations());
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View view);

    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    private static final float DIM_AMOUNT = 0.6f;

    public float getDimAmount() {
        return DIM_AMOUNT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // -1 means no fixed height; onStart then falls back to WRAP_CONTENT
    public int getHeight() {
        return -1;
    }

    public int getWindowAnimations() {
        return -1;
    }
}
