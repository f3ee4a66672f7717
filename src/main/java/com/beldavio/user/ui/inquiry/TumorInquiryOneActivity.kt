/*
 * Asks the patient whether they have a tumour, with a yes/no pair where one option is selected at
 * a time and Next becomes selected once a choice is made. The choice is first taken from the
 * routed loginInfo, then from patient info fetched by ID, whichever arrives later winning. On
 * Next, "yes" stores isTumour = 1 and navigates with loginInfo, while "no" marks loginInfo filled
 * with isTumour = 0 and sends an update whose successful result saves loginInfo and opens the main
 * screen.
 */
package com.beldavio.user.ui.inquiry

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.user.entity.request.TumorMessageDTO
import com.beldavio.user.viewmodel.BasicInfoViewModel
import kotlinx.android.synthetic.main.user_activity_tumor_inquiry_one.*
import com.beldavio.user.BuildConfig
import unnamed.R
import unnamed.RouteNavigator
import unnamed.NotificationHelper
import unnamed.onClick

@Route(path = "/user/TumorInquiryOneActivity")
class TumorInquiryOneActivity :
        ExtendedTitleBgF1Activity<BasicInfoViewModel>(R.layout.user_activity_tumor_inquiry_one) {

    @Autowired(name = "loginInfo")
    @JvmField
    var loginInfo: PatientInfoEntity? = null

    /**
     * Keeps the two options mutually exclusive; tvNext is never deselected once any choice is
     * made.
     */
    private fun setTumourChoice(isYes: Boolean) {
        if (isYes) {
            ctv_yes.isSelected = true
            ctv_no.isSelected = false
        } else {
            ctv_yes.isSelected = false
            ctv_no.isSelected = true
        }
        tvNext.isSelected = true
    }

    private fun restoreTumourState() {
        val info = loginInfo ?: return
        // Shield the choices for invited patients
        if (!BuildConfig.DEBUG && info.invite != 0) {
            flShieldView.visibility = View.VISIBLE
        }
        // Any other value, such as null or 2, leaves both options unselected.
        when (info.isTumour) {
            0 -> setTumourChoice(isYes = false)
            1 -> setTumourChoice(isYes = true)
            else -> { /* no selection */ }
        }
    }

    private fun applyTumourState(entity: PatientInfoEntity) {
        // Only moves the on-screen choice; it neither shields the view nor copies isTumour into
        // loginInfo.
        when (entity.isTumour) {
            0 -> setTumourChoice(isYes = false)
            1 -> setTumourChoice(isYes = true)
            else -> { /* no selection */ }
        }
    }

    /**
     * Nothing happens if neither option is selected; loginInfo must have been routed in, or the !!
     * throws.
     */
    private fun submitTumourAnswer() {
        if (ctv_yes.isSelected) {
            loginInfo!!.isTumour = 1
            RouteNavigator.navigateAfterTumour(loginInfo!!)
        } else if (ctv_no.isSelected) {
            loginInfo!!.isFilled = true
            // loginInfo is updated before the request so onTumorUpdateSuccess saves the new
            // answer.
            loginInfo!!.isTumour = 0
            mBaseViewModel?.updatePatientTumor(TumorMessageDTO(0))
        }
    }

    private fun onTumorUpdateSuccess(dto: CommonResponseStrDTO) {
        // A failed response leaves the user on this screen.
        if (dto.isSuccess) {
            NotificationHelper.savePatientInfo(loginInfo!!)
            RouteNavigator.navigateToMain()
        }
    }

    override fun initData() {
        mBaseViewModel?.updatePatientTumorResult?.observe(this) { dto ->
            onTumorUpdateSuccess(dto)
        }
        mBaseViewModel?.patientInfoResult?.observe(this) { entity ->
            applyTumourState(entity)
        }
        // The ID comes from NotificationHelper, not from loginInfo.
        mBaseViewModel?.getPatientInfoByID(NotificationHelper.getPatientId())
    }

    override fun initView() {
        ctv_yes.onClick {
            setTumourChoice(isYes = true)
        }
        ctv_no.onClick {
            setTumourChoice(isYes = false)
        }
        tvNext.onClick {
            submitTumourAnswer()
        }
        restoreTumourState()
    }

    override fun getViewModel(): BasicInfoViewModel =
            ViewModelProvider(this)[BasicInfoViewModel::class.java]
}
