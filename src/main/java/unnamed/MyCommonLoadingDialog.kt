/*
 * Builds a non-cancelable, undimmed loading dialog that shows a Lottie animation and a network
 * hint, then runs two one-second RxJava timers observed on the main thread. onlyCreate starts the
 * timers before delegating to the base builder. When the 4-tick timer completes, the hint switches
 * to the slow-network text. When the 2-tick timer completes, both views are hidden. Both
 * subscriptions go into one CompositeDisposable, which dismiss clears to stop pending timers
 * before resetting the hint text.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.R
import com.beldavio.mycommon.widget.CCustomTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class MyCommonLoadingDialog {
    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {

        private val lavLoading by lazy { findViewById<LottieAnimationView>(R.id.lavLoading) }
        private val tvNetworkHint by lazy { findViewById<CCustomTextView>(R.id.tvNetworkHint) }

        //计时器
        private var SHOTDOWN_TIME = 4
        private var SHOTDOWNSHOW_TIME = 2

        /**
         * clear() disposes the held timers but leaves the container usable, so later startTiming
         * calls can add new subscriptions.
         */
        private val mDisposables = CompositeDisposable()

        init {
            setContentView(R.layout.mycommon_dialog_loading_view)
            setStyle(R.style.mycommon_AnimStyle_noanim)
            setCancelable(false)
            setDimAmount(0.0f)
        }

        /**
         * 计时操作
         */
        fun startTiming() {
            SHOTDOWN_TIME = 4
            tvNetworkHint.text = context.getString(R.string.mycommon_network_is_loading)
            ViewUtils.show(lavLoading)
            ViewUtils.show(tvNetworkHint)
            // Emits at 0, 1, 2 and 3 s, so onComplete fires about 3 s after start; the mapped
            // countdown value is ignored by the empty onNext.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(SHOTDOWN_TIME.toLong())              //设置循环的次数
                    .map { (SHOTDOWN_TIME - it) }                 //每次发射倒计时时间的数值
                    .observeOn(AndroidSchedulers.mainThread()) //回调到主线程
                    .subscribe({

                    }, {
                        it.printStackTrace()
                    }, {
                        tvNetworkHint.text = context.getString(R.string.mycommon_network_is_not_awesome)
                    }, {
                        mDisposables.add(it)
                    })

            SHOTDOWNSHOW_TIME = 2
            // Emits at 0 and 1 s, so both views are hidden about 1 s after start.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(SHOTDOWNSHOW_TIME.toLong())              //设置循环的次数
                .map { (SHOTDOWNSHOW_TIME - it) }                 //每次发射倒计时时间的数值
                .observeOn(AndroidSchedulers.mainThread()) //回调到主线程
                .subscribe({

                }, {
                    it.printStackTrace()
                }, {
                    ViewUtils.hide(lavLoading)
                    ViewUtils.hide(tvNetworkHint)
                }, {
                    // Both timers' handles are kept, so dismiss stops them both.
                    mDisposables.add(it)
                })
        }

        override fun dismiss() {
            super.dismiss()

            //取消记时
            mDisposables.clear()
            SHOTDOWN_TIME = 4
            tvNetworkHint.text = context.getString(R.string.mycommon_network_is_loading)
        }

        override fun onlyCreate(): BaseDialog {
            startTiming()

            return super.onlyCreate()
        }
    }
}
