/*
 * Lets a patient choose a tumor type from a bottom sheet and submit it, then saves the patient
 * info and opens the main screen. initData observes the view model's disease list, rebuilds
 * cancerType from the range names and preselects the entry whose id matches loginInfo.tumorTypeId,
 * then requests the list through diseaseRange. Next turns selected through judgeIsTumour once a
 * type is shown. On click, it looks up the chosen name's id in diseases and posts a
 * TumorMessageDTO, and a successful result triggers saving and navigation.
 */
package com.beldavio.user.ui.inquiry

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.views.click.CLinearLayout
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.user.entity.request.TumorMessageDTO
import com.beldavio.user.entity.response.DiseaseEntity
import com.beldavio.user.viewmodel.BasicInfoViewModel
import unnamed.BottomSelectDialog
import unnamed.NotificationHelper
import unnamed.R
import unnamed.RouteNavigator
import unnamed.onClick

@Route(path = "/user/TumorInquiryTwoActivity")
class TumorInquiryTwoActivity :
    ExtendedTitleBgF1Activity<BasicInfoViewModel>(R.layout.user_activity_tumor_inquiry_two) {

    /**
     * The submit and success paths dereference this with !!, so it must be set before the user
     * submits.
     */
    @Autowired(name = "loginInfo")
    @JvmField
    var loginInfo: PatientInfoEntity? = null

    private var diseases: MutableList<DiseaseEntity>? = null // 疾病
    /**
     * Names are kept in the same order as diseases. The list stays empty until the first emission,
     * which keeps the selection sheet closed until then.
     */
    private val cancerType: ArrayList<String> = ArrayList() // 疾病列表

    override fun initData() {
        mBaseViewModel?.apply {
            diseaseDatas?.observe(this@TumorInquiryTwoActivity) { res ->
                diseases = res
                // Clearing first stops repeated emissions from appending duplicate names.
                cancerType.clear()
                diseases!!.forEach {
                    cancerType.add(it.rangeName)
                }
                setBasicInfo()
            }


            mBaseViewModel?.updatePatientTumorResult?.observe(this@TumorInquiryTwoActivity) {
                if(it.isSuccess){
                    NotificationHelper.savePatientInfo(loginInfo!!)
                    RouteNavigator.navigateToMain()
                }
            }
        }
        mBaseViewModel?.diseaseRange()
    }

    private fun setBasicInfo() {
        if (loginInfo != null) {
            diseases?.let {
                for (e in it) {
                    // The numeric id is compared as text, so an id of 3 matches a tumorTypeId of
                    // "3".
                    if (e.id.toString() == loginInfo!!.tumorTypeId) {
                        findViewById<CCustomTextView>(R.id.tvTumorType).text = e.rangeName
                        judgeIsTumour(true)
                    }
                }
            }
        }
    }

    override fun initView() {
        findViewById<CCustomTextView>(R.id.tvNext).onClick {
            if (!TextUtils.isEmpty(findViewById<CCustomTextView>(R.id.tvTumorType).text.toString())) {
                // 提交 肿瘤患者信息填写


                var tumorId: Long = 0
                diseases!!.forEach {
                    // Matching is by displayed name, so if names repeat, the last match wins. If
                    // nothing matches, tumorId stays 0.
                    if (it.rangeName == findViewById<CCustomTextView>(R.id.tvTumorType).text.toString()) {
                        tumorId = it.id.toLong()
                    }
                }
                // Set before the request so that the object saved on success already carries the
                // filled flag.
                loginInfo!!.isFilled = true

                mBaseViewModel?.updatePatientTumor(
                    TumorMessageDTO(
                        1,
                        findViewById<CCustomTextView>(R.id.tvTumorType).text.toString(),
                        tumorId
                    )
                )


            }
        }
        findViewById<CLinearLayout>(R.id.ll_select_tumor_type).onClick {
            // Without loaded names there is nothing to offer, so the tap is ignored.
            if (cancerType.size > 0) {
                BottomSelectDialog.Builder(activity)
                    .setSelected(findViewById<CCustomTextView>(R.id.tvTumorType).text.toString())
                    .setData(cancerType)
                    .setOnSelectListener(object : BottomSelectDialog.OnSelectListener {
                        override fun onSelect(data: String) {
                            findViewById<CCustomTextView>(R.id.tvTumorType).text =
                                data

                            judgeIsTumour(true)
                        }
                    })
                    .show()
            }
        }
    }

    private fun judgeIsTumour(isTumour: Boolean) {
        if (isTumour) {
            // Next appears selected only while a tumor type name is shown. The false branch never
            // changes it.
            findViewById<CCustomTextView>(R.id.tvNext).isSelected = !TextUtils.isEmpty(
                findViewById<CCustomTextView>(R.id.tvTumorType).text
                    .toString()
            )
        }
    }

    override fun getViewModel(): BasicInfoViewModel {
        return ViewModelProvider(this).get(BasicInfoViewModel::class.java)
    }
}
