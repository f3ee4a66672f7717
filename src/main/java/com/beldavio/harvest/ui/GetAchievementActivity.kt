/*
 * Shows a dialog-style achievement screen. initView wires the close and confirm buttons, starts an
 * endless spin of ivImg once it is laid out, and puts one of five gift drawables into ivPieces.
 * Closing captures where ivPieces sits and how big it is, and posts that as a
 * MainDialogOutAnimEvent when isShowAnim was passed in. Confirming opens the achievement route
 * with the injected status. Both paths end in finish, and every view lookup goes through a
 * per-activity cache.
 */
package com.beldavio.harvest.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.activity.KMyActivity
import com.beldavio.mycommon.entity.AnimDataEntity
import com.beldavio.mycommon.event.MainDialogOutAnimEvent
import com.flyco.roundview.RoundLinearLayout
import unnamed.EventBusHelper
import unnamed.R
import unnamed.onClick
import unnamed.playAnim

@Route(path = "/harvest/GetAchievementActivity")
class GetAchievementActivity : KMyActivity(R.layout.harvest_activity_dialog_get_achievement) {
    @Autowired
    @JvmField var isShowAnim = false
    
    @Autowired
    @JvmField var status = ""

    /**
     * Set to a random gift at the end of initView and stays -1 until then; the close handler reads
     * it later, so the event carries the image that ivPieces shows.
     */
    var imgResource = -1
    

    // View缓存，避免重复findViewById
    private val viewCache = mutableMapOf<Int, View>()

    // 启动ivImg的旋转动画，并播放碎片图片的动画
    private fun startSpinAnimation(activity: GetAchievementActivity) {
        // The pivot is the centre of ivImg. One full turn takes 5000 ms and repeats forever at a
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
        (activity.getCachedView(R.id.ivPieces) as ImageView).playAnim()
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


            // getLocationInWindow has overwritten fromData with the window x and y, so its
            // starting values 0 and 1 never reach the event.
            val data = AnimDataEntity(
                fromData,
                ivPiecesWidth,
                ivPiecesHeight,
                imgResource,
                "3"
            )
            if(isShowAnim) EventBusHelper.getInstance().post(MainDialogOutAnimEvent(data))

            finish()
        }

        // 设置确定按钮
        (getCachedView(R.id.llConfirm) as RoundLinearLayout).onClick {
            ARouter.getInstance().build("/harvest/AchievementActivity").withString("status", status).navigation()
            finish()
        }

        // 启动动画
        (getCachedView(R.id.ivImg) as ImageView).post {
            // Posting waits until ivImg is measured; run directly, its width and height could
            // still be 0, which would put the pivot at the corner.
            startSpinAnimation(this)
        }

        // 随机选择一张礼物图片
        imgResource = listOf(R.drawable.mycommon_harvest_ic_gift1, R.drawable.mycommon_harvest_ic_gift2,
            R.drawable.mycommon_harvest_ic_gift3, R.drawable.mycommon_harvest_ic_gift4,
            R.drawable.mycommon_harvest_ic_gift5).random()
        (getCachedView(R.id.ivPieces) as ImageView).setImageResource(imgResource)

    }

    override fun finish() {
        super.finish()
        // Placed after super.finish so the exit animation plays on both the close and confirm
        // paths.
        overridePendingTransition(-1, R.anim.mycommon_dialog_ios_out)
    }

    // 清理View缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    // 带缓存的View查找方法
    fun getCachedView(id: Int): View? {
        // Only non-null results are stored, so a view that is missing is looked up again on the
        // next call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
