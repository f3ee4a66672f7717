/*
 * Lets the user pay for an order with WeChat Pay or Alipay, then polls the server until the order
 * is confirmed paid, fails, or retries run out. Tapping confirm asks PaymentViewModel for an
 * order, and LiveData observers pass it to the Alipay PayTask or to ShareService.wxPay. The Alipay
 * result returns through WithoutLeakHandler. The WeChat result arrives as a WxPayStatusEvent on
 * the event bus. Both paths schedule SDK_PAY_CHECK_FLAG, which queries the order by the shared
 * orderNo. Each still-paying reply schedules another query, and limitCount caps how many.
 */
package com.beldavio.pay.ui

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import com.beldavio.base.base.BaseApplication
import com.beldavio.entity.PayResult
import com.beldavio.entity.response.OrderInfoEntity
import com.beldavio.entity.response.PayOrderInfoEntity
import com.beldavio.entity.response.WxOrderInfoEntity
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.event.WxPayStatusEvent
import com.beldavio.mycommon.service.ShareService
import com.beldavio.mycommon.service.UserService
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.pay.R
import com.beldavio.pay.viewmodel.PaymentViewModel
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.lang.ref.WeakReference
import com.beldavio.pay.BuildConfig
import unnamed.MainThreadExecutor
import unnamed.UserListener
import unnamed.Priority
import unnamed.PriorityRunnable
import unnamed.EventBusHelper
import unnamed.ThreadPoolManager
import com.beldavio.common.utils.ToastUtil
import unnamed.NotificationHelper

/**
 * 支付页
 */
@Route(path = "/pay/PayActivity")
class PayActivity : ExtendedTitleBgF1Activity<PaymentViewModel>(R.layout.pay_activity_pay) {

    // 注册支付状态事件
    private var wxPayStatusEvent: Disposable? = null

    companion object {
        // 支付宝sdk
        const val SDK_PAY_FLAG = 100
        /**
         * Message code that triggers one order-status query through the view model.
         */
        const val SDK_PAY_CHECK_FLAG = 110

        /**
         * Holds the activity through a WeakReference, so queued delayed messages do not keep a
         * finished page reachable. A message that arrives after the activity is collected is
         * dropped. The handler is created with the activity, on the main thread, so handleMessage
         * runs there.
         */
        class WithoutLeakHandler(activity: PayActivity) : Handler() {
            private var mActivity: WeakReference<PayActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                if (mActivity.get() == null) {
                    return
                }
                val activity = mActivity.get()
                when (msg.what) {
                    SDK_PAY_FLAG -> {
                        // msg.obj is the result map that payForZFB posts from PayTask.payV2.
                        val payResult = PayResult(msg.obj as Map<String?, String?>)
                        val resultInfo: String = payResult.result
                        val resultStatus: String = payResult.resultStatus
                        Logger.e("resultInfo:$resultInfo   resultStatus:$resultStatus")
                        // Only status "9000" leads to an order check. Any other status is logged
                        // and nothing else happens.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付宝返回成功后查询订单状态
                            activity!!.showLoading()
                            // The first server check waits 500 ms after the SDK reports success.
                            sendEmptyMessageDelayed(SDK_PAY_CHECK_FLAG, 500)
                        }
                    }
                    SDK_PAY_CHECK_FLAG -> {
                        // With no orderNo recorded yet, the query is skipped.
                        if (!TextUtils.isEmpty(activity!!.orderNo)) {
                            activity.mBaseViewModel?.getOrderByNo(activity.orderNo)
                        }
                    }
                }
            }
        }
    }

    // 待支付的订单号
    private var orderNo = ""
    // 轮询次数
    private var limitCount = 60

    /**
     * Shared by both payment paths and by the polling loop in showOrderInfo.
     */
    private var handler: Handler = WithoutLeakHandler(this)

    private fun registerEvent() {
        // The subscription is kept so onDestroy can dispose it. Every WxPayStatusEvent starts a
        // check, whatever the event carries.
        wxPayStatusEvent = EventBusHelper.getInstance().toObservable(WxPayStatusEvent::class.java).subscribe {
            showLoading()
            // 微信sdk回调时， 查询订单状态
            handler.sendEmptyMessageDelayed(SDK_PAY_CHECK_FLAG, 500)
        }
    }

    override fun getViewModel(): PaymentViewModel {
        return ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    override fun initData() {
        registerEvent()

        // A direct payment result goes straight to the success flow, without polling.
        mBaseViewModel?.paymentEntityData?.observe(this) {
            showPaymentSuccess()
        }
        mBaseViewModel?.payOrderInfo?.observe(this) {
            dealWithOrder(it)
        }
        mBaseViewModel?.wxOrderInfo?.observe(this) {
            showWxPayOrder(it)
        }
        mBaseViewModel?.orderInfo?.observe(this) {
            showOrderInfo(it)
        }

        val shareService =
            ARouter.getInstance().build("/shareservice/share").navigation() as ShareService
        // Any share UI still showing is closed when this page opens.
        shareService.dismissShare()

        showPayInfo()
    }

    private fun showOrderInfo(result: OrderInfoEntity) {
        // 订单状态：1支付中2支付成功3支付失败
        when (result.payStatus) {
            2 -> {
                showContent()
                showPaymentSuccess()
            }
            // limitCount starts at 60 and is decremented before the test. The first "paying" reply
            // leaves 59 and re-queries after 1 s. The reply that brings it to 0 reports failure
            // instead, so at most 59 extra queries run, about one minute. The count is never reset
            // while the activity lives.
            1 -> {
                if (--limitCount > 0) {
                    handler.sendEmptyMessageDelayed(SDK_PAY_CHECK_FLAG, 1000)
                } else {
                    showContent()
                    ToastUtil.show(BaseApplication.getInstance(), "支付失败")
                }
            }
            // An explicit failure stops polling immediately. Status values other than 1, 2 and 3
            // stop polling and leave the view unchanged.
            3 -> {
                showContent()
                ToastUtil.show(BaseApplication.getInstance(), "支付失败")
            }
            else -> {
            }
        }
    }

    private fun showPayInfo() {
        val patientINfo = NotificationHelper.patientInfo()
        // Empty amounts keep whatever text the layout already shows.
        if (!TextUtils.isEmpty(patientINfo.amount)) {
            findViewById<CCustomTextView>(R.id.ctv_money).text = patientINfo.amount
        }
        //原价
        if (!TextUtils.isEmpty(patientINfo.origPrice)) {
            val originalText = findViewById<CCustomTextView>(R.id.ctv_money_original_price)
            originalText.text = patientINfo.origPrice
            // The strike-through is added to the paint's other flags.
            originalText.paint.flags = originalText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private fun showPaymentSuccess() {
        ToastUtil.show(BaseApplication.getInstance(), "支付成功")

        // Registers a listener with the user service. When patient info arrives, it is stored and
        // the page closes. An error response leaves the page open.
        val userService = ARouter.getInstance().build("/userservice/userInfo").navigation() as UserService
        userService.setUserListener(object : UserListener {
            override fun patientInfoResult(result: PatientInfoEntity) {
                NotificationHelper.savePatientInfo(result)
                // finish is posted through MainThreadExecutor so it runs on the main thread.
                MainThreadExecutor.post({ finish() })
            }

            override fun errorResponse() {
            }

        })
    }

    private fun showWxPayOrder(order: WxOrderInfoEntity) {
        // orderNo must be recorded before launching WeChat, because the later status event
        // triggers a query by it.
        orderNo = order.outTradeNo
        // 调微信支付
        val shareService =
            ARouter.getInstance().build("/shareservice/share").navigation() as ShareService
        shareService.wxPay(order.appid,
            order.partnerid,
            order.prepayid,
            order._package,
            order.noncestr,
            order.timestamp,
            order.sign)
    }

    private fun dealWithOrder(order: PayOrderInfoEntity) {
        orderNo = order.orderNo
        payForZFB(order)
    }

    /**
     * 支付处理
     */
    private fun dealWithSelectPay() {
        // Alipay is selected by default in initView, so WeChat is used only after the user picks
        // it.
        if (findViewById<LinearLayout>(R.id.ll_alipay).isSelected) {
            mBaseViewModel?.advancePay()
        } else {
            val shareService =
                ARouter.getInstance().build("/shareservice/share").navigation() as ShareService
            // WeChat is checked for first. Without it, no order is requested and only a toast is
            // shown.
            if (shareService.isWeChatInstalled()) {
                mBaseViewModel?.getWxPayOrder()
            } else {
                ToastUtil.show(
                    BaseApplication.getInstance(),
                    resources.getString(R.string.pay_please_install_weChat_client))
            }
        }
    }

    private fun payForZFB(orderInfo: PayOrderInfoEntity) {
        // An empty payUrl aborts silently, and no SDK call or polling starts.
        if (TextUtils.isEmpty(orderInfo.payUrl)) {
            return
        }

        // payV2 blocks until the Alipay flow ends, so it runs on a high-priority pool thread. Its
        // result is sent through the handler back to the main thread.
        ThreadPoolManager.getInstance().execute(PriorityRunnable(Priority.HIGH) {
            val alipay = PayTask(this@PayActivity)
            val result: Map<String, String> = alipay.payV2(orderInfo.payUrl, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            handler.sendMessage(msg)
        })
    }

    /**
     *支付方式
     */
    private fun paymentWayChange(mode: Int) {
        // Mode 0 selects WeChat and mode 1 selects Alipay. Any other value changes nothing.
        if (mode == 0) {
            findViewById<LinearLayout>(R.id.ll_wxpay).isSelected = true
            findViewById<LinearLayout>(R.id.ll_alipay).isSelected = false
        } else if (mode == 1) {
            findViewById<LinearLayout>(R.id.ll_wxpay).isSelected = false
            findViewById<LinearLayout>(R.id.ll_alipay).isSelected = true
        }

    }

    override fun initView() {
        findViewById<CCustomTextView>(R.id.tvConfirm).onClick {
            dealWithSelectPay()
        }
        findViewById<LinearLayout>(R.id.ll_wxpay).onClick {
            paymentWayChange(0)
        }
        findViewById<LinearLayout>(R.id.ll_alipay).onClick {
            paymentWayChange(1)
        }
        // The selected states drive the view styling. The Alipay selection is also what
        // dealWithSelectPay reads.
        findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = true
        findViewById<LinearLayout>(R.id.ll_alipay).isSelected = true

        findViewById<CCustomTextView>(R.id.ctvQuit).onClick {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When this build flag is on, the Alipay SDK is switched to its sandbox before
        // super.onCreate, so the base class's setup already runs under that environment.
        if (BuildConfig.Convenient_Switch) {
            ToastUtil.show(BaseApplication.getInstance(), "使用沙盒支付")
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the WeChat status subscription so events no longer reach this page.
        unSubscribeRxBus(wxPayStatusEvent)
    }

}
