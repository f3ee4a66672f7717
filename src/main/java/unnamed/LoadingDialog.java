package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The loading dialog a request callback shows while its request runs: MyCommonLoadingDialog over
 * the current screen (nothing is shown when no open screen can host a dialog).
 */
public class LoadingDialog {
    private MyCommonLoadingDialog.Builder builder;

    public void show(boolean cancelable) {
        Activity activity = ActivityStackManager.getInstance().currentActivity();
        // A finishing activity or one that is not a FragmentActivity gets no dialog, and builder
        // keeps its earlier value.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        builder = new MyCommonLoadingDialog.Builder((FragmentActivity) activity);
        builder.setCancelable(cancelable);
        builder.show();
    }

    public void dismiss() {
        if (builder != null) {
            builder.dismiss();
            // Cleared, so a second dismiss does nothing.
            builder = null;
        }
    }
}
