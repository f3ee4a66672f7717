/*
 * Final wizard screen: initView reads the PunchSaveDTO that step four passed in the "data" bundle
 * and fills the behaviour, target and period labels. The confirm button sends that DTO with step 5
 * through createPunchTarget. The observer set in initData runs only when the view model posts a
 * successful reply; it clears the unfinished setup kept by NotificationHelper and closes the
 * screen without opening another one.
 */
package com.beldavio.punchclock.ui.target

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.utils.SpanUtil
import com.beldavio.mycommon.entity.request.PunchSaveDTO
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.punchclock.R
import com.beldavio.punchclock.viewmodel.PunchViewModel
import com.gyf.immersionbar.ImmersionBar
import unnamed.FontManager
import unnamed.NotificationHelper
import unnamed.onClick

/**
 * 创建打卡目标-第五步-确认: shows the key behaviour, the target and the period; finishing saves
 * step 5, which makes it the patient's current target, and drops the locally kept unfinished setup.
 */
@Route(path = "/punch/PunchclockTargetSetStepFiveActivity")
class PunchclockTargetSetStepFiveActivity :
    ExtendedTitleBgF1Activity<PunchViewModel>(R.layout.punchclock_activity_target_set_step_five) {

    /**
     * Starts as an empty DTO so the field is non-null before initView replaces it.
     */
    var punchSaveDTO: PunchSaveDTO = PunchSaveDTO()

    override fun initData() {
        mBaseViewModel?.createPunchTargetInfo?.observe(this) {
            NotificationHelper.setUncompleteSet(null)
            finish()
        }
    }

    override fun initView() {
        // A missing bundle or key falls back to an empty DTO.
        punchSaveDTO = intent.getBundleExtra("data")?.getParcelable("punchSaveDTO") ?: PunchSaveDTO()
        ImmersionBar.setTitleBar(this, findViewById<ConstraintLayout>(R.id.clTitle))
        findViewById<TextView>(R.id.tvStep).text = SpanUtil()
            .append("5").setTypeface(FontManager.bold())
            .append("/5").setTypeface(FontManager.regular())
            .setFontSize(resources.getDimension(R.dimen.base_sp_24).toInt())
            .create()
        findViewById<CCustomTextView>(R.id.tvCriticalBehavior).text = punchSaveDTO.criticalBehavior
        findViewById<CCustomTextView>(R.id.tvTarget).text = punchSaveDTO.target
        // A null duration becomes "", while a duration of "21" fills the days string with 21.
        findViewById<CCustomTextView>(R.id.tvDuration).text =
            resources.getString(R.string.punchclock_duration_days, punchSaveDTO.duration ?: "")
        // Lit from the start, as nothing has to be chosen on this screen.
        findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = true
        findViewById<CCustomTextView>(R.id.tvConfirm).onClick {
            // The step is set just before the save, marking it as the finishing one.
            punchSaveDTO.step = 5
            mBaseViewModel?.createPunchTarget(punchSaveDTO)
        }
    }

    override fun onBack() {
    }

    override fun getViewModel(): PunchViewModel = ViewModelProvider(this).get(PunchViewModel::class.java)
}
