/*
 * Shows the launch screen, then after two seconds takes the login path if there is no token or the
 * patient info is incomplete, and the main path otherwise. Each timed step is a message with its
 * own what code on one weakly held handler. Both paths navigate and then post FINISH_PAGER_CODE to
 * close the splash. The StartEvent subscription is opened in initView and disposed in onDestroy,
 * and it handles navigation after the privacy dialog.
 */
package com.beldavio.main.ui.launch

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.main.R
import com.beldavio.main.ui.viewmodel.HomeViewModel
import com.beldavio.mycommon.event.StartEvent
import com.beldavio.mycommon.ui.ExtendedTitleActivity
import com.beldavio.mycommon.widget.dialog.PrivacyPopupDialog
import com.beldavio.base.base.BaseApplication
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import androidx.lifecycle.ViewModelProvider
import unnamed.ActivityStackManager
import unnamed.AgreementManager
import unnamed.EventBusHelper
import unnamed.NotificationHelper
import unnamed.RouteNavigator

/**
 * <p>
 *     启动页面
 * </p>
 */
@Route(path = "/main/SplashActivity")
class SplashActivity : ExtendedTitleActivity<HomeViewModel>(R.layout.main_activity_splash) {
    /**
     * Kept so onDestroy can dispose the StartEvent subscription; it stays null until initView
     * runs.
     */
    private var startEvent: Disposable? = null
    private var handler: Handler = WithoutLeakHandler(this)

    override fun initLayout() {
        // Closes at once when this activity is not the root of its task, skipping the rest of
        // layout setup.
        if (!isTaskRoot) {
            finish()
            return
        }
        super.initLayout()
    }

    private fun toLogin() {
        // When isFirstStart is true, the privacy dialog is shown first. Navigation then waits for the
        // StartEvent that registerEvent listens for.
        if (NotificationHelper.isFirstStart()) {
            showAgreeDialog()
        } else {
            RouteNavigator.navigate()
            handler.sendEmptyMessageDelayed(FINISH_PAGER_CODE, 200)
        }
    }

    private fun registerEvent() {
        // Each StartEvent runs the same navigate-then-finish-after-200-ms sequence as the
        // non-first-start branch of toLogin.
        startEvent =
            EventBusHelper.getInstance().toObservable(StartEvent::class.java).subscribe {
                RouteNavigator.navigate()
                handler.sendEmptyMessageDelayed(FINISH_PAGER_CODE, 200)
            }
    }

    private fun showAgreeDialog() {
        PrivacyPopupDialog.Builder(activity)
            .setCallBack(object : PrivacyPopupDialog.SelectCallBack {
                override fun selectCallBack(data: Boolean) {
                    // true means the user accepted; the agreement is stored against the
                    // application instance, not this activity.
                    if (data) {
                        AgreementManager.getInstance().agree(BaseApplication.getInstance())
                        NotificationHelper.onAgreed()
                    } else {
                        // Declining exits the app instead of moving on to any screen.
                        ActivityStackManager.getInstance().exitApp()
                    }
                }

            })
            .show()

    }

    private fun toMain() {
        RouteNavigator.navigateWithCallback {
            // close the splash page shortly after navigating
            handler.sendEmptyMessageDelayed(FINISH_PAGER_CODE, 500)
        }
    }

    override fun initView() {
        registerEvent()
    }


    override fun initData() {
        val patientEntity = NotificationHelper.patientInfo()
        val token = NotificationHelper.token()
        // isEmpty counts both null and empty tokens as missing; a stored token with unfilled
        // patient info still takes the login path.
        if (TextUtils.isEmpty(token) || !patientEntity.isFilled()) {
            handler.sendEmptyMessageDelayed(TOLOGIN_CODE, 2000)
        } else {
            handler.sendEmptyMessageDelayed(COUNTDOWN_CODE, 2000)
        }
    }

    override fun getViewModel(): HomeViewModel {
        return ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it is in place before the base class's
        // creation steps run.
        ActivityStackManager.setFlag(false)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending TOLOGIN, COUNTDOWN and FINISH message, so none of them
        // fires on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        unSubscribeRxBus(startEvent)
    }

    override fun addStatusBarConfig(op: ImmersionBar?) {
        super.addStatusBarConfig(op)
        op?.fullScreen(true)
        op?.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
    }


    companion object {
        const val TOLOGIN_CODE = 100

        /**
         * delay跳转到下一个页面
         */
        const val COUNTDOWN_CODE = 110


        const val FINISH_PAGER_CODE = 120

        /**
         * Holds the activity through a WeakReference so queued delayed messages do not keep the
         * splash alive; a message that arrives after the activity is collected does nothing.
         */
        private class WithoutLeakHandler(activity: SplashActivity) : Handler() {
            private var mActivity: WeakReference<SplashActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                if (mActivity.get() == null) {
                    return
                }
                val activity = mActivity.get()
                when (msg.what) {
                    TOLOGIN_CODE -> activity!!.toLogin()

                    COUNTDOWN_CODE -> activity?.toMain()

                    FINISH_PAGER_CODE -> {
                        activity?.finish()
                        // Pending messages are removed in onDestroy, so this runs only while the
                        // splash still exists.
                        ActivityStackManager.getInstance().exit()
                    }

                    else -> {}
                }
            }
        }
    }
}
