/*
 * Fourth wizard step: initView lists the periods of DURATIONS in a two-column grid, marks one
 * saved earlier as chosen, and lets the patient pick one. Confirm copies the pick into duration,
 * sets step 4 and saves through createPunchTarget. Only a successful reply reaches the observer in
 * initData. That observer stores the returned id, hands the DTO to step five, keeps it locally as
 * the unfinished setup and closes this screen; a refused or failed save leaves the screen open.
 */
package com.beldavio.punchclock.ui.target

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.SpanUtil
import com.beldavio.common.utils.ToastUtil
import com.beldavio.mycommon.entity.request.PunchSaveDTO
import com.beldavio.mycommon.entity.response.UncompleteSetEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.punchclock.R
import com.beldavio.punchclock.adapter.TargetBehaviourAdapter
import com.beldavio.punchclock.entity.response.BehaviorOrTargetEntity
import com.beldavio.punchclock.viewmodel.PunchViewModel
import com.gyf.immersionbar.ImmersionBar
import unnamed.FontManager
import unnamed.NotificationHelper
import unnamed.RouteNavigator
import unnamed.onClick

/**
 * 创建打卡目标-第四步-打卡周期: how many days (whole weeks) the target runs (duration).
 */
@Route(path = "/punch/PunchclockTargetSetStepFourActivity")
class PunchclockTargetSetStepFourActivity :
    ExtendedTitleBgF1Activity<PunchViewModel>(R.layout.punchclock_activity_target_set_step_four) {

    /**
     * Row i of the adapter is built from DURATIONS[i], and submitDuration maps the chosen row back
     * by that same index.
     */
    companion object {
        /** The periods on offer, in days. */
        val DURATIONS = listOf("7", "14", "21", "28")
    }

    var punchSaveDTO: PunchSaveDTO = PunchSaveDTO()

    val mAdapter by lazy { TargetBehaviourAdapter() }

    override fun initData() {
        mBaseViewModel?.createPunchTargetInfo?.observe(this) {
            // data carries the target's id, so step five and the locally kept setup both hold it.
            punchSaveDTO.id = it.data
            val bundle = Bundle()
            bundle.putParcelable("punchSaveDTO", punchSaveDTO)
            RouteNavigator.navigate("/punch/PunchclockTargetSetStepFiveActivity", bundle)
            // Runs after the id and duration are in the DTO, so the kept setup reaches as far as
            // this step.
            saveStepLocal()
            finish()
        }
    }

    override fun initView() {
        punchSaveDTO = intent.getBundleExtra("data")?.getParcelable("punchSaveDTO") ?: PunchSaveDTO()
        ImmersionBar.setTitleBar(this, findViewById<ConstraintLayout>(R.id.clTitle))
        findViewById<TextView>(R.id.tvStep).text = SpanUtil()
            .append("4").setTypeface(FontManager.bold())
            .append("/5").setTypeface(FontManager.regular())
            .setFontSize(resources.getDimension(R.dimen.base_sp_24).toInt())
            .create()

        // For example, a saved duration of "14" marks row 1, and a null duration marks none.
        mAdapter.setList(DURATIONS.map { days ->
            BehaviorOrTargetEntity().apply {
                name = resources.getString(R.string.punchclock_duration_days, days)
                // A period saved earlier is shown chosen again.
                isSelect = days == punchSaveDTO.duration
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Only label taps count; the rows have no type, so the adapter hides their delete icon
        // anyway.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvContent) {
                mAdapter.data.forEachIndexed { i, item -> item.isSelect = i == position }
                mAdapter.notifyDataSetChanged()
                // This only changes the button's look; submitDuration still checks the choice
                // itself.
                findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = true
            }
        }

        findViewById<CCustomTextView>(R.id.tvConfirm).onClick {
            submitDuration()
        }
    }

    private fun submitDuration() {
        val chosen = mAdapter.data.indexOfFirst { it.isSelect }
        // indexOfFirst gives -1 when no row is chosen, which shows a toast and sends no request.
        if (chosen < 0) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.punchclock_please_select_duration))
            return
        }
        // For example, the third row gives "21".
        punchSaveDTO.duration = DURATIONS[chosen]
        punchSaveDTO.step = 4
        mBaseViewModel?.createPunchTarget(punchSaveDTO)
    }

    fun saveStepLocal() {
        val uncompleteSetEntity = UncompleteSetEntity()
        uncompleteSetEntity.clockTarget = punchSaveDTO
        NotificationHelper.setUncompleteSet(uncompleteSetEntity)
    }

    override fun onBack() {
    }

    override fun getViewModel(): PunchViewModel = ViewModelProvider(this).get(PunchViewModel::class.java)
}
