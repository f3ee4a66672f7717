/*
 * Shows the user's current punch target (the critical behavior) and lets them replace it or keep
 * it. The target comes from a PunchSaveDTO passed in the "data" bundle extra. If that DTO is
 * missing or has no behavior, the screen fetches home data through PunchViewModel instead. The
 * content area stays hidden until one of these sources fills the target text.
 */
package com.beldavio.punchclock.ui.target

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mycommon.entity.request.PunchSaveDTO
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CustomRoundTextView
import com.beldavio.punchclock.entity.response.PunchHomeEntity
import com.beldavio.punchclock.viewmodel.PunchViewModel
import com.gyf.immersionbar.ImmersionBar

import unnamed.R
import unnamed.RouteNavigator
import unnamed.hide
import unnamed.onClick
import unnamed.show

/**
 * 目标设置
 */
@Route(path = "/punch/PunchclockTargetSetActivity")
class PunchclockTargetSetActivity :
    ExtendedTitleBgF1Activity<PunchViewModel>(R.layout.punchclock_activity_target_set) {

    /**
     * JvmField exposes a plain field so Autowired injection can set it; initView later overwrites
     * it with the bundle value, or null if there is none.
     */
    @JvmField
    @Autowired
    var punchSaveDTO: PunchSaveDTO? = PunchSaveDTO()

    override fun initData() {
        mBaseViewModel?.punchHomeInfo?.observe(this) { entity: PunchHomeEntity ->
            val isFromVideo =
                punchSaveDTO != null && punchSaveDTO != null && punchSaveDTO!!.isFromVideo
            // Building a fresh DTO keeps only id and criticalBehavior from the home data, so the
            // fromVideo flag read just above is copied back onto it.
            punchSaveDTO = PunchSaveDTO().apply {
                    id = entity.id
                }
            punchSaveDTO?.isFromVideo = isFromVideo
            punchSaveDTO?.apply {
                criticalBehavior = entity.criticalBehavior
            }

            fillData()
            findViewById<View>(R.id.clContent).show()
        }

        // A DTO whose criticalBehavior is empty counts as missing, so the screen fetches home data
        // and the observer fills it in.
        if (punchSaveDTO == null || TextUtils.isEmpty(punchSaveDTO!!.criticalBehavior)) {
            mBaseViewModel?.getHomeData()
        } else {
            fillData()
        }
    }

    override fun initView() {
        // If the "data" extra or its key is absent, this yields null and drops any earlier value.
        punchSaveDTO = intent.getBundleExtra("data")?.getParcelable("punchSaveDTO")

        //如果没有数据 则隐藏数据
        if (punchSaveDTO == null || TextUtils.isEmpty(punchSaveDTO?.criticalBehavior)) {
            findViewById<View>(R.id.clContent).hide()
        }
        ImmersionBar.setTitleBar(this, findViewById<View>(R.id.clTitle))
        findViewById<CustomRoundTextView>(R.id.tvReplace).onClick {
            //更换
            ARouter.getInstance().build("/punch/PunchclockTargetSetStepOneActivity")
                .withBoolean("isFromVideo", punchSaveDTO?.isFromVideo ?: false)
                .navigation()
            // Finishing removes this screen from the back stack, for both choices.
            finish()
        }

        findViewById<CustomRoundTextView>(R.id.tvNotReplace).onClick {
            //没有更换目标
            val bundle = Bundle().apply {
                putParcelable("punchSaveDTO", punchSaveDTO)
            }
            // The flag is set on the same object already placed in the bundle.
            punchSaveDTO?.isUpdateTarget = true
            RouteNavigator.navigate("/punch/PunchclockTargetSetStepThreeActivity", bundle)
            finish()
        }
    }

    fun fillData() {
        findViewById<CustomRoundTextView>(R.id.tvTarget).text =
            punchSaveDTO?.criticalBehavior
    }

    override fun getViewModel(): PunchViewModel =
        ViewModelProvider(this).get(PunchViewModel::class.java)

    override fun onBack() {}
}
