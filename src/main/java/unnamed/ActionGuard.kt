package unnamed

import androidx.fragment.app.FragmentActivity
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.ToastUtil
import com.beldavio.mycommon.entity.response.AccessDTO

/**
 * Feature guard of the home shortcuts: an action ("daka" punch clock, "zhengnian" mindfulness) is
 * allowed when the server's function range for the patient (getFuncRange) lists it as a function
 * or child function. A refused action tells the user the function is not open to them.
 */
class ActionGuard private constructor() {

    fun checkAction(action: String, activity: FragmentActivity, result: (Boolean) -> Unit) {
        // The range is fetched on every check, with nothing cached. Here result is called only
        // from onSuccess.
        HttpRequest.get(funcRangePath)
            .execute(object : MyCommonCallBack<List<AccessDTO>>() {
                override fun onSuccess(access: List<AccessDTO>) {
                    // An empty range refuses every action.
                    val allowed = access.any { it.func == action || it.childFunc == action }
                    // A finishing activity gets no toast, but the result is still delivered.
                    if (!allowed && !activity.isFinishing) {
                        ToastUtil.show(
                            activity,
                            BaseApplication.getInstance().resources.getString(R.string.main_function_not_open)
                        )
                    }
                    result(allowed)
                }
            })
    }

    companion object {
        private val INSTANCE = ActionGuard()

        @JvmStatic
        fun getInstance(): ActionGuard = INSTANCE
    }
}
