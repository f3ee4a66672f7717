/*
 * Shows a dialog-style pieces screen whose ivImg spins forever once laid out. Closing captures the
 * window position and size of ivPieces and, when isShowAnim was passed in, posts them through
 * EventBusHelper as a MainDialogOutAnimEvent. Confirming navigates to the secret scroll route.
 * Both paths end in finish, which adds an exit animation. Views are fetched through a per-activity
 * cache.
 */
package com.beldavio.harvest.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.activity.KMyActivity
import com.beldavio.mycommon.entity.AnimDataEntity
import com.beldavio.mycommon.event.MainDialogOutAnimEvent
import com.flyco.roundview.RoundLinearLayout
import unnamed.EventBusHelper
import unnamed.R
import unnamed.RouteNavigator
import unnamed.onClick

@Route(path = "/harvest/GetPiecesActivity")
class GetPiecesActivity : KMyActivity(R.layout.harvest_activity_dialog_get_pieces) {

    @Autowired
    @JvmField var isShowAnim = false

    // View缓存，避免重复findViewById
    private val viewCache = mutableMapOf<Int, View>()

    // 启动ivImg的旋转动画
    private fun startSpinAnimation(activity: GetPiecesActivity) {
        // Pivots on the centre of ivImg; one turn takes 5000 ms and repeats without end at a
        // steady 72 degrees per second.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            (activity.getCachedView(R.id.ivImg) as ImageView).width / 2f,
            (activity.getCachedView(R.id.ivImg) as ImageView).height / 2f
        ).apply {
            duration = 5000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        (activity.getCachedView(R.id.ivImg) as ImageView).startAnimation(rotateAnimation)
    }

    override fun initSoftKeyboard() {
    }

    override fun initData() {
    }

    override fun onBack() {
    }

    override fun initView() {
        setFinishOnTouchOutside(false) // 点击外部不关闭
        // 设置关闭按钮
        (getCachedView(R.id.ivClose) as ImageView).onClick {
            // 记录碎片图片的位置和大小，供关闭后的动画使用
            val fromData = intArrayOf(0, 1)
            // 初始位置, 宽高
            (getCachedView(R.id.ivPieces) as ImageView).getLocationInWindow(fromData)

            val ivPiecesWidth = (getCachedView(R.id.ivPieces) as ImageView).width
            val ivPiecesHeight = (getCachedView(R.id.ivPieces) as ImageView).height

            // Unlike the achievement dialog, no drawable id is passed here; fromData already holds
            // the x and y written by getLocationInWindow.
            val data = AnimDataEntity(
                fromData,
                ivPiecesWidth,
                ivPiecesHeight,
                "6"
            )
            if(isShowAnim) EventBusHelper.getInstance().post(MainDialogOutAnimEvent(data))

            finish()
        }

        // 设置确定按钮
        (getCachedView(R.id.llConfirm) as RoundLinearLayout).onClick {
            // 设置确定按钮点击事件
            RouteNavigator.navigate("/harvest/SecretScrollActivity")
            finish()
        }

        // 启动动画
        (getCachedView(R.id.ivImg) as ImageView).post {
            // Deferred until ivImg is measured, so the pivot uses its real width and height rather
            // than 0.
            startSpinAnimation(this)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit animation applies whichever button closed the
        // screen.
        overridePendingTransition(-1, R.anim.mycommon_dialog_ios_out)
    }

    // 清理View缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    // 带缓存的View查找方法
    fun getCachedView(id: Int): View? {
        // A view that is not found is not cached, so each later call searches for it again.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
