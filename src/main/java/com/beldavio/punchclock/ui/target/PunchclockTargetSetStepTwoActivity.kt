/*
 * Second wizard step: initView turns the comma-separated identifyKeyBehavior saved in step one
 * into tappable labels in a two-column grid. Confirm stores the chosen one as criticalBehavior,
 * sets step 2 and saves through createPunchTarget. Only a successful reply reaches the observer in
 * initData. That observer stores the returned id, hands the DTO to step three, keeps it locally as
 * the unfinished setup and closes this screen.
 */
package com.beldavio.punchclock.ui.target

import android.os.Bundle
import android.text.TextUtils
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
 * 创建打卡目标-第二步-确定关键行为: one of the behaviours picked in step one
 * (identifyKeyBehavior, comma separated) becomes the key behaviour the target is about.
 */
@Route(path = "/punch/PunchclockTargetSetStepTwoActivity")
class PunchclockTargetSetStepTwoActivity :
    ExtendedTitleBgF1Activity<PunchViewModel>(R.layout.punchclock_activity_target_set_step_two) {

    var punchSaveDTO: PunchSaveDTO = PunchSaveDTO()

    /**
     * Created on first use in initView.
     */
    val mAdapter by lazy { TargetBehaviourAdapter() }

    override fun initData() {
        mBaseViewModel?.createPunchTargetInfo?.observe(this) {
            // data carries the target's id, which then travels with the DTO to step three.
            punchSaveDTO.id = it.data
            val bundle = Bundle()
            bundle.putParcelable("punchSaveDTO", punchSaveDTO)
            RouteNavigator.navigate("/punch/PunchclockTargetSetStepThreeActivity", bundle)
            // Called after navigating but with the same DTO, so the kept setup includes the new id
            // and the key behaviour.
            saveStepLocal()
            finish()
        }
    }

    override fun initView() {
        // A missing bundle or key gives an empty DTO, and so an empty list below.
        punchSaveDTO = intent.getBundleExtra("data")?.getParcelable("punchSaveDTO") ?: PunchSaveDTO()
        ImmersionBar.setTitleBar(this, findViewById<ConstraintLayout>(R.id.clTitle))
        findViewById<TextView>(R.id.tvStep).text = SpanUtil()
            .append("2").setTypeface(FontManager.bold())
            .append("/5").setTypeface(FontManager.regular())
            .setFontSize(resources.getDimension(R.dimen.base_sp_24).toInt())
            .create()

        // Null becomes "" and blank pieces are dropped, so "run,,walk," gives two rows; spaces
        // inside a piece are kept, so "run, walk" gives "run" and " walk".
        val behaviours = (punchSaveDTO.identifyKeyBehavior ?: "").split(",").filter { it.isNotBlank() }
        // Rows start unselected and with no type, so none shows a delete icon.
        mAdapter.setList(behaviours.map { name -> BehaviorOrTargetEntity().apply { this.name = name } })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Exactly one behaviour is chosen: tapping one clears the others.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvContent) {
                mAdapter.data.forEachIndexed { i, item -> item.isSelect = i == position }
                mAdapter.notifyDataSetChanged()
                // This only lights the button; submitKeyBehaviour checks the choice itself.
                findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = true
            }
        }

        findViewById<CCustomTextView>(R.id.tvConfirm).onClick {
            submitKeyBehaviour()
        }
    }

    private fun submitKeyBehaviour() {
        val chosen = mAdapter.data.firstOrNull { it.isSelect }
        // If nothing is chosen, or the chosen row has an empty name, a toast is shown and nothing
        // is sent.
        if (chosen == null || TextUtils.isEmpty(chosen.name)) {
            ToastUtil.show(
                BaseApplication.getContext(),
                resources.getString(R.string.punchclock_please_select_one_key_behavior)
            )
            return
        }
        punchSaveDTO.criticalBehavior = chosen.name
        // Records this step in the saved setup.
        punchSaveDTO.step = 2
        mBaseViewModel?.createPunchTarget(punchSaveDTO)
    }

    /**
     * Keeps the DTO through NotificationHelper as the unfinished setup, wrapped in an
     * UncompleteSetEntity.
     */
    fun saveStepLocal() {
        val uncompleteSetEntity = UncompleteSetEntity()
        uncompleteSetEntity.clockTarget = punchSaveDTO
        NotificationHelper.setUncompleteSet(uncompleteSetEntity)
    }

    override fun onBack() {
    }

    override fun getViewModel(): PunchViewModel = ViewModelProvider(this).get(PunchViewModel::class.java)
}
