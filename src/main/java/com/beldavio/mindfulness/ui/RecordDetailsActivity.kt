/*
 * Shows one mindfulness course record and lets the user replay it. The record arrives through the
 * ARouter @Autowired extra "curriculumInfo" and lands in the curriculumInfo field. initData copies
 * its name, numbered lesson title, time, description and cover into the layout. Tapping the title
 * row turns the same record into a MycommonVideoEntity and routes to the video or audio player,
 * depending on mediaType.
 */
package com.beldavio.mindfulness.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.views.click.CRadiuImageView
import com.beldavio.common.views.click.CRoundLinearLayout
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.beldavio.mycommon.entity.CurriculumInfoDTO
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgYellowActivity
import com.beldavio.mycommon.widget.CCustomTextView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import unnamed.ImageLoader
import unnamed.RouteNavigator
import unnamed.onClick

/**
 * Other screens open this activity through this ARouter path and pass the record under the name
 * "curriculumInfo".
 */
@Route(path = "/mind/RecordDetailsActivity")
class RecordDetailsActivity :
    ExtendedTitleBgYellowActivity<MindFulNessViewmodel>(R.layout.mindfulness_activity_record_details) {


    /////////////////////////////资源循环/////////////////////////////
    override fun getTitleResId(): Int {
        // The parent ExtendedTitleBgYellowActivity builds a DefaultTitleView only when this
        // returns something other than -1, so returning a real string resource makes the yellow
        // title bar appear.
        return R.string.mindfulness_record_details
    }

    /////////////////////////////获取外部值/////////////////////////////
    @Autowired(name = "curriculumInfo")
    @JvmField
    var curriculumInfo: CurriculumInfoDTO? = null


    /////////////////////////////UI循环/////////////////////////////
    override fun initView() {

        // The click handler reads curriculumInfo at tap time, so a tap does nothing while the
        // field is null.
        findViewById<CRoundLinearLayout>(R.id.llTitle).onClick {
            toCourseReview()
        }


    }

    override fun initData() {
        showCurriculumInfo()
    }

    override fun getViewModel(): MindFulNessViewmodel {
        return ViewModelProvider(this).get(MindFulNessViewmodel::class.java)
    }

    /////////////////////////////显示课程详情/////////////////////////////
    private fun showCurriculumInfo() {
        // Gson prints "null" here when no record was passed.
        Logger.e("上传数据=${Gson().toJson(curriculumInfo)}")
        // With no record, every view keeps its layout defaults.
        curriculumInfo?.run {
            findViewById<CCustomTextView>(R.id.ctvCourseBasicTitle).text =
                this.curriculumName
            // Builds the title from sort and title; for example, sort 3 with title "Breathing"
            // gives "3. Breathing", and a null title shows as "null".
            findViewById<CCustomTextView>(R.id.ctvCourseTitle).text =
                "${this.sort}" + ". " + "${this.title}"
            findViewById<CCustomTextView>(R.id.ctvCourseTime).text =
                this.describeTime
            findViewById<CCustomTextView>(R.id.ctvRecord).text =
                this.describe
            ImageLoader.loadImageSide(
                this.curriculumCover,
                findViewById<CRadiuImageView>(R.id.ivIconCourseBasic),
                R.drawable.mindfulness_icon_course_basic
            )
        }
    }

    /**
     * 跳转课程回顾
     */
    private fun toCourseReview() {
        curriculumInfo?.run {
            val mData = MycommonVideoEntity().apply {
                this.parentId = this@run.curriculumId.toString()
                this.id = this@run.id.toString()
                this.cover = this@run.cover
                this.url = this@run.url
                this.title = this@run.title
                this.content = this@run.content
                this.mediaType = this@run.mediaType
                this.type = 7
            }
            val bundle = Bundle()
            bundle.putParcelable("mData", mData)
            // mediaType 0 opens the video player and 1 opens the audio player; any other value
            // opens nothing.
            when (this.mediaType) {
                0 -> {
                    RouteNavigator.navigate("/player/VideoPlayBackActivity", bundle)
                }
                1 -> {
                    RouteNavigator.navigate("/player/AudioPlayActivity", bundle)
                }
            }
        }
    }

}
