/*
 * Collects a patient's name and a yes/no tumour choice, then submits them through the view model.
 * Each edit to the name re-checks whether the confirm button is selected, and a tap submits only
 * when it is. The observed result, if successful, updates and saves the cached patient info, sets
 * the shared updated flag and closes the screen. About half a second after initView, a weakly held
 * handler raises the keyboard.
 */
package com.beldavio.user.ui

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.user.R
import com.beldavio.user.viewmodel.BasicInfoViewModel
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.user_activity_basic_info_n.*
import unnamed.NotificationHelper
import unnamed.LengthInputFilter
import unnamed.RouteNavigator
import unnamed.TextWatcherAdapter
import unnamed.KeyboardUtils
import unnamed.UserStateManager
import unnamed.onClick

@Route(path = "/user/SetBasicInfoNActivity")
class SetBasicInfoNActivity :
    ExtendedTitleBgF1Activity<BasicInfoViewModel>(R.layout.user_activity_basic_info_n) {


    /**
     * Sent with the name on submit; initView resets it to 0 while the "no" option is checked.
     */
    var isTumourType: Int = 0

    var loginInfo: PatientInfoEntity? = null

    private var handler: Handler = WithoutLeakHandler(this)


    override fun initData() {
        // Routes each emitted result to the overload taking CommonResponseStrDTO, not to the
        // button-tap version.
        mBaseViewModel?.addPatientBaseInfoResult?.observe(this, Observer { this.addPatientBaseInfo(it) })
    }

    override fun initView() {
        loginInfo = NotificationHelper.patientInfo()
        // Pop up the soft keyboard shortly after the screen is shown
        handler.sendEmptyMessageDelayed(EJECT_SOFT_KEYBOARD_CODE, 500)
        tvConfirm.onClick { addPatientBaseInfo() }
        cetName.filters = arrayOf(LengthInputFilter(10, resources.getString(R.string.user_name_cannot_exceed_words_limit)))
        cetName.addTextChangedListener(TextWatcherAdapter(onTextChanged = { _, _, _, _ -> judgeEditCompletion() }))
        isTumourType = 0
        sivYes.isChecked = false
        sivNo.isChecked = true
    }

    private fun addPatientBaseInfo() {
        // The selected state is the submit gate, and only judgeEditCompletion changes it.
        if (tvConfirm.isSelected){
            mBaseViewModel?.updatePatientTumor(cetName.text.toString(), isTumourType)
        }
    }

    private fun addPatientBaseInfo(result: CommonResponseStrDTO) {
        if (result.isSuccess){
            // Requires loginInfo to have been filled by initView; a null value throws here.
            loginInfo!!.patientName=cetName.text.toString()
            loginInfo!!.isFilled=true
            NotificationHelper.savePatientInfo(loginInfo!!)
            UserStateManager.getInstance().setInfoUpdated(true)
            RouteNavigator.post {
                finish()
            }
        }
    }

    private fun judgeEditCompletion() {
        val nameText = cetName.text.toString()
        // For example, "Ann" with sivNo checked gives true, while an empty name gives false
        // whatever the options are.
        tvConfirm.isSelected = !TextUtils.isEmpty(nameText) && (sivYes.isChecked || sivNo.isChecked)
    }

    private fun showKeyBoard() {
        KeyboardUtils.showKeyboard(cetName, this)
    }

    companion object {
        const val EJECT_SOFT_KEYBOARD_CODE = 101

        // Holds the activity weakly so pending messages don't keep it alive
        class WithoutLeakHandler(activity: SetBasicInfoNActivity) : Handler() {
            private var mActivity: WeakReference<SetBasicInfoNActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                // Once the activity has been collected, the pending message is dropped.
                if (mActivity.get() == null) {
                    return
                }
                val activity = mActivity.get()
                when (msg.what) {
                    EJECT_SOFT_KEYBOARD_CODE -> {
                        activity?.showKeyBoard()
                    }
                }
            }
        }
    }

    override fun getViewModel(): BasicInfoViewModel {
        // Scoped to this activity, so the same view model survives configuration changes.
        return ViewModelProvider(this).get(BasicInfoViewModel::class.java)
    }

}
