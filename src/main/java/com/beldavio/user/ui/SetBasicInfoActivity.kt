/*
 * Collects a patient's name and ID card number on a screen opened with a routed patient entity. It
 * fills both fields from that entity and from a server lookup by patient id. Confirm is enabled
 * only when both fields are filled and the ID card has 18 characters. Confirming sends the name
 * through the view model, and each LiveData result drives the next step: copying the entered
 * values into the entity, then either sending a tumour update before saving and navigating, or
 * opening the tumour screen. A delayed handler message opens the keyboard unless the shield view
 * is shown instead.
 */
package com.beldavio.user.ui

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.user.R
import com.beldavio.user.entity.request.TumorMessageDTO
import com.beldavio.user.viewmodel.BasicInfoViewModel
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.user_activity_basic_info.*
import unnamed.AppConfig
import unnamed.KeyboardUtils
import unnamed.LengthInputFilter
import unnamed.RouteNavigator
import unnamed.NotificationHelper
import unnamed.TextWatcherAdapter
import unnamed.onClick
import com.beldavio.common.utils.ToastUtil

@Route(path = "/user/SetBasicInfoActivity")
class SetBasicInfoActivity :
    ExtendedTitleBgF1Activity<BasicInfoViewModel>(R.layout.user_activity_basic_info) {

    companion object {
        /**
         * Message code matched in handleMessage; setBasicInfo posts it with a 500 ms delay.
         */
        const val MSG_SHOW_KEYBOARD = 101

        // Holds the activity weakly so a pending message does not keep it alive.
        private class WithoutLeakHandler(activity: SetBasicInfoActivity) : Handler() {
            private val activityRef: WeakReference<SetBasicInfoActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                val activity = activityRef.get()
                // If the activity has already been collected, the message is dropped.
                if (activity != null) {
                    if (msg.what == MSG_SHOW_KEYBOARD) {
                        activity.showKeyBoard()
                    }
                }
            }
        }
    }

    /**
     * Injected by the router under the key "loginInfo". Confirm and the result callbacks
     * dereference it with !!, so they assume it was passed.
     */
    @Autowired(name = "loginInfo")
    @JvmField
    var patientInfo: PatientInfoEntity? = null
    private val handler: Handler = WithoutLeakHandler(this)

    override fun initData() {
        mBaseViewModel?.addPatientBaseInfoResult?.observe(
            this,
            Observer { addPatientBaseInfo(it) }
        )
        mBaseViewModel?.patientInfoResult?.observe(
            this,
            Observer { showPatientInfoByID(it) }
        )
        mBaseViewModel?.updatePatientTumorResult?.observe(
            this,
            Observer { updatePatientTumor(it) }
        )
        // Observers are attached first. This lookup's result goes to showPatientInfoByID and can
        // overwrite the text taken from patientInfo.
        mBaseViewModel?.getPatientInfoByID(NotificationHelper.getPatientId())
    }

    override fun initView() {
        setBasicInfo()

        tvConfirm.onClick { onConfirmClick() }
        // Caps name at 15 and ID card at 18 characters, so the 18-length rule in
        // judgeEditCompletion means an ID card at its maximum length.
        cetName.filters = arrayOf(LengthInputFilter(15))
        cetIdentityCard.filters = arrayOf(LengthInputFilter(18))
        cetName.addTextChangedListener(TextWatcherAdapter(onTextChanged = { _, _, _, _ ->
            judgeEditCompletion()
        }))
        cetIdentityCard.addTextChangedListener(TextWatcherAdapter(onTextChanged = { _, _, _, _ ->
            judgeEditCompletion()
        }))
    }

    /**
     * Shows a toast for the first empty field only, name before ID card; with both filled and the
     * ID card complete (confirm selected) the name is sent to the server.
     */
    private fun onConfirmClick() {
        if (TextUtils.isEmpty(cetName.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.common_please_enter_your_name))
        } else if (TextUtils.isEmpty(cetIdentityCard.text.toString())) {
            ToastUtil.show(
                BaseApplication.getContext(),
                resources.getString(R.string.common_please_enter_your_ID_card)
            )
        } else if (tvConfirm.isSelected) {
            // Only the name and isTumour are sent; the ID card is copied into the entity locally
            // after success. If both fields are filled but the ID card is short, the click does
            // nothing and shows no toast.
            mBaseViewModel?.addPatientBaseInfo(cetName.text.toString(), patientInfo!!.isTumour)
        }
    }

    private fun addPatientBaseInfo(baseEntity: CommonResponseStrDTO) {
        // A failed response leaves the entity and screen unchanged.
        if (baseEntity.isSuccess) {
            patientInfo!!.patientName = cetName.text.toString()
            patientInfo!!.identityCard = cetIdentityCard.text.toString()
            // When isTumour is 0, saving and navigating wait for the tumour update result in
            // updatePatientTumor. Any other value hands the entity to the tumour screen right
            // away.
            if (patientInfo!!.isTumour == 0) {
                patientInfo!!.isFilled = true
                mBaseViewModel?.updatePatientTumor(TumorMessageDTO(0))
            } else {
                RouteNavigator.navigateToTumor(patientInfo!!)
            }
        }
    }

    private fun judgeEditCompletion() {
        // Example: a name plus a 17-character ID card gives false, and 18 characters gives true.
        tvConfirm.isSelected = !TextUtils.isEmpty(cetName.text.toString())
                && !TextUtils.isEmpty(cetIdentityCard.text.toString())
                && cetIdentityCard.text!!.length == 18
    }

    private fun setBasicInfo() {
        if (patientInfo != null) {
            val entity = patientInfo
            if (!TextUtils.isEmpty(entity!!.patientName)) {
                cetName.setText(entity.patientName)
            }
            if (!TextUtils.isEmpty(entity.identityCard)) {
                cetIdentityCard.setText(entity.identityCard)
                // The text listeners are attached in initView only after setBasicInfo runs, so the
                // confirm state must be computed here by hand.
                judgeEditCompletion()
            }
            // The keyboard opens after 500 ms only when invite is 0 or the shield is disabled.
            // Otherwise the shield overlay is shown and the keyboard stays closed.
            if (entity.invite == 0 || AppConfig.isShieldDisabled) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 500)
            } else {
                flShieldView.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun showKeyBoard() {
        KeyboardUtils.showKeyboard(cetName, this)
    }

    override fun getViewModel(): BasicInfoViewModel {
        return ViewModelProvider(this).get(BasicInfoViewModel::class.java)
    }


    private fun updatePatientTumor(tumorEntity: CommonResponseStrDTO) {
        if (tumorEntity.isSuccess) {
            // Persists the entity with the new name, ID card and isFilled before leaving.
            NotificationHelper.savePatientInfo(patientInfo!!)
            RouteNavigator.navigateAfterSave()
        }
    }

    private fun showPatientInfoByID(patientInfoEntity: PatientInfoEntity) {
        // Reads name, while the routed entity uses patientName. Empty server values keep the
        // existing text.
        if (!TextUtils.isEmpty(patientInfoEntity.name)) {
            cetName.setText(patientInfoEntity.name)
        }
        if (!TextUtils.isEmpty(patientInfoEntity.identityCard)) {
            cetIdentityCard.setText(patientInfoEntity.identityCard)
            judgeEditCompletion()
        }
    }
}
