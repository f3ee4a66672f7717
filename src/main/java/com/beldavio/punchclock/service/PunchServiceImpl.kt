/*
 * Wraps the punch-clock server calls behind a routed cross-module service: each method posts to
 * one endpoint and acts only inside the success callback. Depending on the call, the result drives
 * navigation, opens a prompt dialog over the current activity, is written into the shared
 * NotificationHelper singleton (firstPunch, clockStatus), or is handed back to the caller. getPath
 * turns a saved setup step into the route of the next setup screen, and getClockNotice uses it to
 * resume an unfinished target. The class keeps no fields of its own, so calls can come in any
 * order.
 */
package com.beldavio.punchclock.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import unnamed.ActivityStackManager
import unnamed.CommonJsonCallBack
import unnamed.HttpRequest
import unnamed.MyCommonCallBack
import unnamed.RouteNavigator
import com.beldavio.mycommon.service.PunchService
import unnamed.NotificationHelper
import unnamed.PromptDialogV1
import com.beldavio.punchclock.R
import com.beldavio.punchclock.entity.response.HomePageEntity
import com.beldavio.punchclock.entity.response.PunchHomeEntity
import com.beldavio.punchclock.entity.response.PunchNoticeEntity

/**
 * 模块间服务接口的实现类
 */

@Route(path = "/punch/PunchServiceImpl")
class PunchServiceImpl : PunchService {



    /**
     * Needs no setup because the service holds no state between calls.
     */
    override fun init(context: Context?) {

    }

    /**
     * An uncommitted target takes precedence: noticeInfo is looked at only when
     * uncommittedClockTargetVO is null, and a VO whose clockTarget is null leads to nothing at
     * all.
     */
    override fun getClockNotice() {
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/clocktarget/clockNotice")
                .execute(object : MyCommonCallBack<PunchNoticeEntity>(false) {
                    override fun onSuccess(result: PunchNoticeEntity) {
                        if(result.uncommittedClockTargetVO != null){
                            if(result.uncommittedClockTargetVO.clockTarget != null){
                                // When first is true the saved draft is resumed straight away;
                                // otherwise the user is asked before resuming.
                                if(result.uncommittedClockTargetVO.first){
                                    val bundle = Bundle()
                                    // The saved target travels to the step screen under the key
                                    // "punchSaveDTO".
                                    bundle.putParcelable("punchSaveDTO", result.uncommittedClockTargetVO.clockTarget)
                                    // getPath picks the screen after the saved step, so a draft
                                    // saved at step 2 reopens on StepThree.
                                    RouteNavigator.navigate(
                                            getPath(result.uncommittedClockTargetVO.clockTarget.step),
                                            bundle
                                    )
                                }else{
                                    // The dialog needs a host activity, so the activity on top of
                                    // the stack is cast to FragmentActivity here.
                                    PromptDialogV1.Builder(ActivityStackManager.getInstance().currentActivity() as FragmentActivity)
                                            .setCloseStatus(false)
                                            .setTitle(BaseApplication.getInstance().resources.getString(R.string.punchclock_punch_remind))
                                            .setContent(BaseApplication.getInstance().resources.getString(R.string.punchclock_punch_remind_uncomplete))
                                            .setCancleText(BaseApplication.getInstance().resources.getString(R.string.mycommon_exit))
                                            .setConfirmText(BaseApplication.getInstance().resources.getString(R.string.punchclock_continue_setting))
                                            .setCallBack(object : PromptDialogV1.SelectCallBack{
                                                override fun selectCallBack(status: Boolean) {
                                                    // Only a true status resumes the draft, with the
                                                    // same bundle and route as the direct case; any
                                                    // other choice leaves the draft alone.
                                                    if(status){
                                                        val bundle = Bundle()
                                                        bundle.putParcelable("punchSaveDTO", result.uncommittedClockTargetVO.clockTarget)
                                                        RouteNavigator.navigate(
                                                                getPath(result.uncommittedClockTargetVO.clockTarget.step),
                                                                bundle
                                                        )
                                                    }
                                                }

                                            }).show()
                                }
                            }

                        }else if(result.noticeInfo != null){
                            // Type 2 ignores the status in its callback, so closing the dialog
                            // either way leads to the target-set screen.
                            if(result.noticeInfo.type == 2){
                                PromptDialogV1.Builder(ActivityStackManager.getInstance().currentActivity() as FragmentActivity)
                                        .setCloseStatus(false)
                                        .setTitle(result.noticeInfo.title)
                                        .setContent(result.noticeInfo.content)
                                        .setCancleText("")
                                        .setCloseStatus(true)
                                        .setConfirmText(BaseApplication.getInstance().resources.getString(R.string.punchclock_open_new_target))
                                        .setCallBack(object : PromptDialogV1.SelectCallBack{
                                            override fun selectCallBack(status: Boolean) {
                                                RouteNavigator.navigate("/punch/PunchclockTargetSetActivity")
                                            }

                                        }).show()
                            }else if(result.noticeInfo.type == 1){
                                // Type 1 sends the user to step one only on a false status; a true
                                // status just closes the dialog, and any other notice type shows
                                // nothing.
                                PromptDialogV1.Builder(ActivityStackManager.getInstance().currentActivity() as FragmentActivity)
                                        .setCloseStatus(false)
                                        .setTitle(result.noticeInfo.title)
                                        .setContent(result.noticeInfo.content)
                                        .setCancleText(BaseApplication.getInstance().resources.getString(R.string.punchclock_change_target))
                                        .setConfirmText(BaseApplication.getInstance().resources.getString(R.string.punchclock_continue_punch))
                                        .setCallBack(object : PromptDialogV1.SelectCallBack{
                                            override fun selectCallBack(status: Boolean) {
                                                if(!status){
                                                    RouteNavigator.navigate("/punch/PunchclockTargetSetStepOneActivity")
                                                }
                                            }

                                        }).show()
                            }
                        }


                    }

                })
    }

    /**
     * Navigation to step one with isFromVideo set happens on every successful reply, whatever the
     * boolean value is.
     */
    override fun getPunchFirstStatus() {
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/clocktarget/judgeFirstClockTarget")
                .execute(object : MyCommonCallBack<Boolean>(){

                    override fun onSuccess(result: Boolean) {
                        // The flag is written before navigating, so it is already set when the
                        // step-one screen is opened.
                        NotificationHelper.instance.firstPunch = result
                        ARouter.getInstance().build("/punch/PunchclockTargetSetStepOneActivity")
                                .withBoolean("isFromVideo", true)
                                .navigation()
                    }

                })
    }

    /**
     * The caller gets a reply only on success; nothing is passed back if the request fails.
     */
    override fun getClockTargetRecord(callBack: CommonJsonCallBack) {
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/clocktarget/getClockTargetRecord")
                .execute(object : MyCommonCallBack<PunchHomeEntity>(true) {
                    override fun onSuccess(result: PunchHomeEntity) {
                        // The numeric type is handed over as text, for example type 3 becomes "3".
                        callBack.onResult(result.type.toString())
                    }
                })
    }

    /**
     * The response is used only for its clock status, which is kept in the shared helper for later
     * reads.
     */
    override fun getHomePageInitForClockStatus() {
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/homePage/init")
                .execute(object : MyCommonCallBack<HomePageEntity>(false) {
                    override fun onSuccess(result: HomePageEntity) {
                        NotificationHelper.instance.clockStatus = result.clockStatus
                    }


                })
    }

    /**
     * Steps 1 to 4 map to the screen numbered one higher (Two to Five), step 5 maps to the final
     * target-set screen, and any other value, including 0 or a negative number, falls back to step
     * one.
     */
    override fun getPath(step: Int): String {
        when(step){
            1->{return "/punch/PunchclockTargetSetStepTwoActivity"}
            2->{return "/punch/PunchclockTargetSetStepThreeActivity"}
            3->{return "/punch/PunchclockTargetSetStepFourActivity"}
            4->{return "/punch/PunchclockTargetSetStepFiveActivity"}
            5->{return "/punch/PunchclockTargetSetActivity"}
            else->{return "/punch/PunchclockTargetSetStepOneActivity"
                }}
    }


}
