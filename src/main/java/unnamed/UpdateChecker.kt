package unnamed

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.ToastUtil
import com.beldavio.mycommon.entity.response.AppVersionEntity

/**
 * Asks the server whether a newer version of the app is out: if so, a dialog shows the new version
 * and its notes and offers the download; otherwise a toast says this version is the latest.
 */
class UpdateChecker private constructor() {

    fun checkUpdate() {
        val app = BaseApplication.getInstance()
        HttpRequest.get(latestVersionUpgradeTypePath)
            .params("appVersionNo", "V" + AppInfoUtils.getInstance().getVersionName(app))
            .params("versionType", "4")
            .execute(object : MyCommonCallBack<AppVersionEntity>() {
                override fun onSuccess(entity: AppVersionEntity) {
                    // The dialog needs a FragmentActivity on top; with none, the latest-version
                    // toast is shown even when an upgrade exists.
                    val activity = ActivityStackManager.getInstance().currentActivity() as? FragmentActivity
                    if (!entity.isUpgrade || activity == null) {
                        ToastUtil.show(app, app.getString(R.string.user_update_latest))
                        return
                    }
                    // Built on the activity on top when the reply came, not when the check
                    // started.
                    PromptDialogV1.Builder(activity)
                        .setTitle(app.getString(R.string.user_update_found, entity.version))
                        .setContent(entity.upgradePrompt ?: "")
                        .setConfirmText(app.getString(R.string.user_update_now))
                        .setCancleText(app.getString(R.string.user_update_later))
                        .setCallBack(object : PromptDialogV1.SelectCallBack {
                            override fun selectCallBack(status: Boolean) {
                                // The package is downloaded by whatever opens its link.
                                if (status && !entity.packageUrl.isNullOrEmpty()) {
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(entity.packageUrl)))
                                }
                            }
                        }).show()
                }
            })
    }

    companion object {
        private val instance = UpdateChecker()

        @JvmStatic
        fun getInstance(): UpdateChecker = instance
    }
}
