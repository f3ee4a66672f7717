/*
 * Runs the home screen: up to five tab fragments load by route into a paging view, and the bottom
 * tab bar and bus events switch between them. Reward pop-ups come from push extras stored through
 * NotificationHelper. showDialog shows one per call, in priority order, and saves the list back
 * after removing what it showed or dropped. The same list (dialogOutAnimList) that counts pending
 * flying-ball animations also blocks showDialog, and each finished animation removes one entry and
 * calls showDialog again. onResume starts a pop-up check and a delayed notification-permission
 * check, and onDestroy clears the handler and disposes all five bus subscriptions.
 */
package com.beldavio.main.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.event.AvtivityFinishEvent
import com.beldavio.common.views.NoScrollViewPager
import com.beldavio.main.R
import com.beldavio.main.ui.viewmodel.HomeViewModel
import com.beldavio.main.widget.HomeBottomTab
import com.beldavio.mycommon.entity.AnimDataEntity
import com.beldavio.mycommon.entity.response.PushExtrasEntity
import com.beldavio.mycommon.event.ChangeCacheTabEvent
import com.beldavio.mycommon.event.ChangeTabEvent
import com.beldavio.mycommon.event.MainDialogEvent
import com.beldavio.mycommon.event.MainDialogOutAnimEvent
import com.beldavio.mycommon.event.RefreshDataEvent
import com.beldavio.mycommon.service.EvaluationService
import com.beldavio.mycommon.service.PunchService
import com.beldavio.mycommon.ui.ExtendedTitleActivity
import com.orhanobut.logger.Logger

import java.lang.ref.WeakReference
import java.util.Date

import unnamed.ActivityStackManager
import unnamed.AppStateManager
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.adapter.CommonPagerAdapter
import unnamed.DateTimeUtils
import io.reactivex.disposables.Disposable
import unnamed.EventBusHelper
import com.gyf.immersionbar.ImmersionBar
import unnamed.NoticeDialogManager
import androidx.core.app.NotificationManagerCompat
import unnamed.NotificationHelper
import unnamed.NotificationSettingUtil
import unnamed.PromptDialogV1
import unnamed.RouteNavigator
import com.alibaba.android.arouter.core.LogisticsCenter
import com.beldavio.common.utils.ToastUtil
import androidx.lifecycle.ViewModelProvider

/**
 * 文件描述：切换底部导航
 *
 */
@Route(path = "/main/MainActivity")
class MainActivity :ExtendedTitleActivity<HomeViewModel>(R.layout.main_activity_main){
    /**
     * Holds the message code and the handler class that the resume-time permission check is sent
     * through.
     */
    companion object {
        const val NOTICE_CODE = 110 //检查通知权限
        /**
         * Keeps the activity only through a WeakReference, so a delayed message still queued does
         * not keep the activity reachable. If the activity has already been collected, the message
         * is dropped.
         */
        class WithoutLeakHandler(activity: MainActivity) : Handler() {
            private var mActivity:WeakReference<MainActivity>
            init {
                mActivity = WeakReference(activity)
            }
            override fun handleMessage(msg: Message) {
                // The null check and the later get() are two separate reads of the reference.
                if(mActivity.get()==null){
                    return
                }
                val activity = mActivity.get()
                when(msg.what){
                    // Only NOTICE_CODE is acted on; any other message code is ignored.
                    NOTICE_CODE -> { activity!!.judgeNotice() }
                }
            }
        }
    }
   /**
    * Filled from route extras when ARouter injects this activity; it stays 0, the first page, when
    * no value is passed.
    */
   @Autowired
    @JvmField
    var currentItem:Int=0

    private var adapter: CommonPagerAdapter? = null
    private var changeTabEvent: Disposable? = null//切换底部tab
    private var changeCacheTabEvent: Disposable? = null//切换回上一个底部tab
    private var mainDialogEvent: Disposable? = null
    private var mainDialogOutAnimEvent: Disposable? = null
    private var refreshDataEvent: Disposable? = null//刷新数据
    private var isResume = false//是否显示
    /**
     * Page index shown before the last tab click; a ChangeCacheTabEvent switches back to it.
     */
    private var cacheLocation = 0//保存上一个tab
    private var mImmersionBar: ImmersionBar? = null
    //tab切换对应的 fragment
    private val fragments= mutableListOf<Fragment>()
    /**
     * Full-screen overlay added to the decor view for the current flying ball; a new one is
     * created for each animation and removed when it ends.
     */
    var anim_mask_layout:ViewGroup? = null
    /**
     * 禁止连续执行
     */
    var mCurrentAnimator: AnimatorSet? = null
    //上次点击返回按键的时间
    private var mFirstTime:Long=0
    /**
     * Reloaded from storage on every showDialog call, edited there, then saved back with
     * savePushExtras.
     */
    private var rewardDialogList = arrayListOf<PushExtrasEntity>()
    /**
     * One entry per ball animation that is pending or running. While it is non-empty, showDialog
     * returns at once, and each animation end removes the head entry.
     */
    private var dialogOutAnimList= arrayListOf<AnimDataEntity>()
    private var handler: Handler = WithoutLeakHandler(this)//防止内存泄漏
    /**
     * Date string ("yyyy-MM-dd") of the day the unfinished-punch check last ran; while it holds
     * another day, or is still empty, isRequestPunch returns true.
     */
    var requestPunchNoticeDay:String = ""
    /**
     * 检查未完成的课程学习并弹窗提示
     */
    private fun mindHomeWork(){
        // Prompts only for a saved record under two hours old (7,200,000 ms). A record saved 90
        // minutes ago shows the dialog; one saved 130 minutes ago shows nothing and is left in
        // storage.
        NotificationHelper.getLookVideo()?.let {
            if (System.currentTimeMillis() - it.saveTime < 2 * 60 * 60 * 1000) {
                // lookTime > 0 picks the resume-study wording for every text; otherwise the title
                // is empty and the texts ask the user to describe feelings.
                PromptDialogV1.Builder(this).setCancelable(false).setTitle(
                    if (it.lookTime > 0) resources.getString(R.string.common_Warm_tips)
                    else ""
                ).setContent(
                    if (it.lookTime > 0) resources.getString(R.string.mycommon_lesson_study_suspend_tip)
                    else resources.getString(R.string.mycommon_please_describe_your_feelings_at_this_moment)
                ).setCancleText(
                    if (it.lookTime > 0) resources.getString(R.string.mycommon_not_study)
                    else resources.getString(R.string.mycommon_exit)
                ).setConfirmText(
                    if (it.lookTime > 0) resources.getString(R.string.mycommon_enter_study_now)
                    else resources.getString(R.string.mycommon_start_describe)
                ).setCallBack(object : PromptDialogV1.SelectCallBack {
                    override fun selectCallBack(status: Boolean) {
                        // Confirm opens the player or the notes page with the record as "mData".
                        // Cancel clears the stored record so the prompt is not repeated.
                        if (status) {
                            //继续未完成的学习
                            if (it.lookTime > 0) {
                                val bundle = Bundle()
                                bundle.putParcelable("mData", it)
                                // mediaType 0 opens the video player and 1 the audio player; any
                                // other value navigates nowhere and keeps the record.
                                if (it.mediaType == 0) {
                                    RouteNavigator
                                        .navigate("/player/VideoPlayBackActivity", bundle)
                                } else if (it.mediaType == 1) {
                                    RouteNavigator
                                        .navigate("/player/AudioPlayActivity", bundle)
                                }
                            } else {
                                //进入记录感受页面
                                val bundle = Bundle()
                                bundle.putParcelable("mData", it)
                                RouteNavigator
                                    .navigate("/mind/PostNotesActivity", bundle)

                            }
                        } else {
                            //不再提示，清除本地记录
                            NotificationHelper.setLookVideo(null)
                        }
                    }
                }).show()
            }
        }
    }

    /**
     * 未完成的打卡设置
     */
    private fun punchUncompleteSet(){
        // A record under two hours old (120 × 60 × 1000 ms) is handled inside and returns early. A
        // missing or older record falls through to the clearing at the end.
        NotificationHelper.getUncompleteSet()?.let {it ->
            //两小时内显示
            if (System.currentTimeMillis() - it.saveTime < 120 * 60 * 1000) {
                // A record with no clock target is cleared, the punch service's getClockNotice is
                // called, and the method returns.
                if(it.clockTarget==null){
                    NotificationHelper.setUncompleteSet(null)
                   val punchService = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
                    punchService.getClockNotice()
                    return
                }
                // Only targets not from video get the dialog; video targets reach the return below
                // with the record kept and getClockNotice not called.
                if(!it.clockTarget.isFromVideo()){
                    //未完成的打卡设置
                    PromptDialogV1.Builder(activity).setCancelable(false).setTitle(BaseApplication.getInstance().resources.getString(R.string.mycommon_punch_remind)).setContent(
                        BaseApplication.getInstance().resources.getString(
                            R.string.mycommon_punch_remind_uncomplete
                        )).setCancleText(BaseApplication.getInstance().resources.getString(R.string.mycommon_exit)
                    ).setConfirmText(BaseApplication.getInstance().resources.getString(R.string.mycommon_continue_setting)).setCallBack(object :PromptDialogV1.SelectCallBack{
                        override fun selectCallBack(status: Boolean) {
                            if (status) {//true：继续设置
                                //跳转到对应步骤的页面
                                val punchService =
                                    ARouter.getInstance().build("/punch/PunchServiceImpl")
                                        .navigation() as PunchService
                                // The punch service maps the saved step to the page path, so the
                                // user resumes at that step with the saved data as "punchSaveDTO".
                                val path: String =
                                    punchService.getPath(it.clockTarget.step)
                                val bundle = Bundle()
                                bundle.putParcelable("punchSaveDTO", it.clockTarget)
                                RouteNavigator
                                    .navigate(path, bundle)

                            } else {
                                //退出，清除未完成的设置
                                NotificationHelper.setUncompleteSet(null)

                            }
                        } }).show()
                }
                // Returning here skips the clearing below, so a shown record stays stored until
                // the user picks exit.
                return
            }//超时，清除本地存储
        }
        // Reached only when there is no record or it is at least two hours old.
        NotificationHelper.setUncompleteSet(null)
        val punchService = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
        punchService.getClockNotice()
    }


    /**
     * Each subscription is kept in a field so onDestroy can dispose it.
     */
    private fun registerEvent(){
        changeTabEvent = EventBusHelper.getInstance().toObservable(ChangeTabEvent::class.java)
            .subscribe { changeTabEvent: ChangeTabEvent ->
                changeTab(changeTabEvent.tabType)
                // The tab is switched first; then, for tabType 2 with status 0, a tips dialog with
                // no cancel button is shown and the event's id is passed to recordStudyTime.
                if(2 == changeTabEvent.tabType&&0 == changeTabEvent.status){
                    PromptDialogV1.Builder(this).setTvContentGravity(Gravity.LEFT). setCanceledOnTouchOutside(false).setTitle(
                        resources.getString(R.string.common_Warm_tips)
                    ).setContent(resources.getString(R.string.main_mindfulness_practice_tips))
                        .setConfirmText(resources.getString(R.string.main_i_got_it)).setCancleStatus(false).setCallBack(object :PromptDialogV1.SelectCallBack {
                            override fun selectCallBack(status: Boolean) {
                            }
                        }).show()
                    val evaluationService = ARouter.getInstance()?.build("/evaluation/evaluation")?.navigation() as EvaluationService
                    evaluationService.recordStudyTime(changeTabEvent.id)
                }
            }
        // Ignored while paused; onResume calls showDialog anyway, so the pop-up still appears on
        // return.
        mainDialogEvent =EventBusHelper.getInstance().toObservable(MainDialogEvent::class.java).subscribe {mainDialogEvent ->
            if(isResume)
                showDialog()
        }
        // The entry is added before the animation is scheduled, so showDialog is held back at
        // once, including during the 300 ms delay.
        mainDialogOutAnimEvent =EventBusHelper.getInstance().toObservable(MainDialogOutAnimEvent::class.java).subscribe {mainDialogOutAnimEvent ->
            dialogOutAnimList.add(mainDialogOutAnimEvent.data)
            checkPieceAnim(mainDialogOutAnimEvent.data)
        }
        // Moves the bar back to the page saved in cacheLocation at the last tab click.
        changeCacheTabEvent = EventBusHelper.getInstance().toObservable(ChangeCacheTabEvent::class.java).subscribe { changeCacheTabEvent ->
            changeTab(cacheLocation)
        }
        refreshDataEvent = EventBusHelper.getInstance().toObservable(RefreshDataEvent::class.java).subscribe { refreshDataEvent ->
            findViewById<HomeBottomTab>(R.id.hbtTab).refresh()
        }
    }

    /**
     * The bus subscriptions are in place before this activity registers with the stack manager and
     * posts AvtivityFinishEvent.
     */
    override fun initView() {
        registerEvent()
        AppStateManager.getInstance().init()
        ActivityStackManager.getInstance().register(this)
        //通知finish Activity
        EventBusHelper.getInstance().post(AvtivityFinishEvent())

    }
    /**
     * Fragments are added in a fixed order, and any route that yields null is skipped. Skipping
     * shifts the later fragments to lower page indices.
     */
    override fun initData() {

        //各tab对应的 fragment
        (ARouter.getInstance().build("/home/HomeFragment").navigation() as Fragment?)?.let { fragments.add(it) }
        (ARouter.getInstance().build("/journey/JourneyFragment").navigation() as Fragment?)?.let { fragments.add(it) }

        (ARouter.getInstance().build("/mindfulness/MindFulNessFragment")
            .navigation() as Fragment?)?.let { fragments.add(it) }
        (ARouter.getInstance().build("/punchclock/PunchTheClockHomeFragment")
            .navigation() as Fragment?)?.let { fragments.add(it) }
        (ARouter.getInstance().build("/harvest/HarvestFragment").navigation() as Fragment?)?.let { fragments.add(it) }
        adapter = CommonPagerAdapter(supportFragmentManager,fragments)
        findViewById<NoScrollViewPager>(R.id.cvpContent).setAdapter(adapter)
        // A limit of 5 keeps every page alive, so switching tabs does not recreate fragments.
        findViewById<NoScrollViewPager>(R.id.cvpContent).setOffscreenPageLimit(5)
        // Opens on the routed page without a scroll animation.
        findViewById<NoScrollViewPager>(R.id.cvpContent).setCurrentItem(currentItem, false)
        findViewById<HomeBottomTab>(R.id.hbtTab).setCallBack(object : HomeBottomTab.OnTabCallBack{
            override fun onTabSelected(position: Int) {
                // The current page is saved before switching so a ChangeCacheTabEvent can return
                // to it.
                cacheLocation = findViewById<NoScrollViewPager>(R.id.cvpContent).currentItem
                findViewById<NoScrollViewPager>(R.id.cvpContent).setCurrentItem(position, false)

                // Each selection of the third tab (index 2) re-checks the unfinished-lesson
                // record.
                if(position==2){
                    mindHomeWork()
                }
            }
        })

    }

    override fun onBack() {
        // A second press within 2000 ms exits the app. For example, presses at t and t+1500 exit,
        // but a second press at t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis()-mFirstTime < 2000) {
            ActivityStackManager.getInstance().exitApp()
        }else{
            ToastUtil.show(this, "再按一次退出智愈之旅")
            mFirstTime =System.currentTimeMillis()
        }
    }

    /**
     * Only sets the bar's tab; it does not call the pager directly.
     */
    fun changeTab(tabItem: Int) {
        //选中对应的TAB
        findViewById<HomeBottomTab>(R.id.hbtTab).setCurrentTab(tabItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending NOTICE_CODE so the permission check cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
        unSubscribeRxBus(changeTabEvent)
        unSubscribeRxBus(changeCacheTabEvent)
        unSubscribeRxBus(mainDialogEvent)
        unSubscribeRxBus(mainDialogOutAnimEvent)
        unSubscribeRxBus(refreshDataEvent)
    }

    override fun onPause() {
        // Cleared before super so a MainDialogEvent arriving while paused does not open pop-ups.
        isResume = false
        super.onPause()
    }

    override fun onResume() {
        isResume = true
        super.onResume()
        // Pop-ups are re-checked on every resume; the permission check waits 500 ms and runs
        // through the weak handler.
        showDialog()
        handler.sendEmptyMessageDelayed(NOTICE_CODE,500)
        findViewById<HomeBottomTab>(R.id.hbtTab).refresh()
        AppStateManager.getInstance().setCallback(null)
    }

    /**
     * Shows at most one pop-up per call, or falls back to the once-a-day punch check when nothing
     * is stored.
     */
    private fun showDialog(){
        //收获动画执行中不显示弹窗
        if(dialogOutAnimList.isNotEmpty()){
            return
        }
        //防止重复弹出窗口
        val getAchievementActivity =
            ARouter.getInstance().build("/harvest/GetAchievementActivity")
        // completion fills in the route's destination class, which getDestination needs for the
        // comparison below.
        LogisticsCenter.completion(getAchievementActivity)
        val getPiecesActivity =
            ARouter.getInstance().build("/harvest/GetPiecesActivity")
        LogisticsCenter.completion(getPiecesActivity)

        // Returns if a reward screen is already in front, so two reward screens are never stacked.
        if (getAchievementActivity.getDestination() == ActivityStackManager.getInstance()
                .currentActivity().javaClass
            || getPiecesActivity.getDestination() == ActivityStackManager
                .getInstance().currentActivity().javaClass
        ) {
            return
        }
        var resultAchievement:PushExtrasEntity? = null
        var resultResource:PushExtrasEntity? = null
        var resultNotice:PushExtrasEntity? = null
        /**
         * Achievement：消息类型 4/3，成就弹窗
         * Resource：消息类型 6，碎片弹窗
         * Notice：消息类型 7，通知弹窗
         */
        rewardDialogList= NotificationHelper.getPushExtras()
        // Keeps the first achievement, the last notice seen, and stops at the first resource. For
        // example, [7a, 4b, 7c, 6d, 3e] gives achievement 4b, notice 7c and resource 6d; 3e is
        // never read.
        for (entity in rewardDialogList) {
            if (TextUtils.equals("4", entity.messageType)
                || TextUtils.equals("3", entity.messageType)) {
                if (resultAchievement == null) {
                    resultAchievement = entity
                }
            } else if (TextUtils.equals("7", entity.messageType)) {
                resultNotice = entity
            } else if (TextUtils.equals("6", entity.messageType)) {
                resultResource = entity
                break
            }
        }

        when {
            // Priority is resource, then achievement, then notice; the fallback runs only when
            // none was found.
            resultResource!=null -> {
                RouteNavigator
                    .navigate("/harvest/GetPiecesActivity", "", this)
                rewardDialogList.remove(resultResource)
                NotificationHelper.savePushExtras(rewardDialogList)
            }
            resultAchievement!=null -> {
                // An achievement is shown only if its time equals today's date. An older one is
                // removed and showDialog runs again; each retry removes one entry, so the
                // recursion ends.
                if(TextUtils.equals(DateTimeUtils.date2String(Date(), "yyyy-MM-dd"),resultAchievement.time)){
                    RouteNavigator
                        .navigate(
                            "/harvest/GetAchievementActivity",
                            resultAchievement.messageType,
                            this
                        )
                    //移除本地存储并进行显示
                    rewardDialogList.remove(resultAchievement)
                    NotificationHelper.savePushExtras(rewardDialogList)
                }
                else {
                    rewardDialogList.remove(resultAchievement)
                    NotificationHelper.savePushExtras(rewardDialogList)
                    showDialog()
                }

            }
            resultNotice!=null -> {
                //不是当天的通知直接移除
                if(TextUtils.isEmpty(resultNotice.noticeTime)){
                    if(!TextUtils.equals(DateTimeUtils.date2String(Date(), "yyyy-MM-dd"), resultNotice.time)){
                        rewardDialogList.remove(resultNotice)
                        NotificationHelper.savePushExtras(rewardDialogList)
                        showDialog()
                        return
                    }

                }else if (!resultNotice.let { TextUtils.equals(DateTimeUtils.date2String(Date(), "yyyy-MM-dd"), it.noticeTime) }){
                    rewardDialogList.remove(resultNotice)
                    NotificationHelper.savePushExtras(rewardDialogList)
                    showDialog()
                    return
                }
                // After the notice is shown and saved, clearNoticeDialogs strips every remaining
                // type "7" entry from storage, so one notice is shown per pass.
                NoticeDialogManager.getInstance().showNotice(
                    this
                )
                //移除本地存储并进行显示
                rewardDialogList.remove(resultNotice)
                NotificationHelper.savePushExtras(rewardDialogList)
                clearNoticeDialogs()
            }
            else -> {
                // Marks today before checking, so the punch check runs at most once per calendar
                // day during this activity's life.
                if(isRequestPunch()) {
                    requestPunchNoticeDay = DateTimeUtils.date2String(Date(), "yyyy-MM-dd")
                    punchUncompleteSet()
                }
            }
        }

    }

    /**
     * 通知未开启时提示去打开
     * */
    private fun showRemind() {
        // Confirm opens the system notification settings; cancel only closes the dialog.
        PromptDialogV1.Builder(this).setTvContentGravity(Gravity.LEFT).setTitle(
            resources.getString(R.string.common_Warm_tips)
        ).setContent("为了帮助您更好的完成治疗，建议您开启程序的提醒设置。")
            .setCallBack(object : PromptDialogV1.SelectCallBack {
                override fun selectCallBack(status: Boolean) {//true：去打开
                    if (status) {
                        NotificationSettingUtil.openSetting(applicationContext)
                    }

                }
            }).show()
    }
    /**
     * 收获小球从起始位置移动并缩小到底部收获tab
     * @param startView 需要移动的view
     * @param endView 目标view
     * @param data 动画属性
     */
    private fun zoomImageFromThumb(startView: View, endView: View, data: AnimDataEntity) {
        //取消上一次的动画
        if (mCurrentAnimator != null) {
            // Cancelling fires onAnimationCancel, which clears mCurrentAnimator before the new set
            // is stored.
            mCurrentAnimator?.cancel()
        }
        this.anim_mask_layout = null //重置
//将需要移动的view添加到动画层
        this.anim_mask_layout = createAnimLayout()
        this.anim_mask_layout?.addView(startView)
        // The ball is sized data.width × data.height and placed at startLocation by its margins.
        val view = addViewToAnimLayout(this.anim_mask_layout ,startView, data)
        Logger.i("w:"+(view.layoutParams as LinearLayout.LayoutParams).leftMargin+"  h:"+(view.layoutParams as LinearLayout.LayoutParams).topMargin)
        // A top-left pivot makes the 0.2 scale shrink toward the same corner the translation moves
        // to the target.
        view.pivotX = 0f //缩放以左上角为基准
        view.pivotY = 0f //缩放以左上角为基准
        val targetViewLocation = IntArray(2)
        endView.getLocationOnScreen(targetViewLocation)
        val set = AnimatorSet()
        // Moves by the difference between target and start on screen. For example, a start of
        // (100, 400) and a target of (540, 1800) give translationX 440 and translationY 1400.
        set.play(
            ObjectAnimator.ofFloat(
                view, "translationX",
                0f, targetViewLocation[0].toFloat() - data.startLocation[0]
            )
        )
            .with(
                        ObjectAnimator.ofFloat(
                                view, "translationY",
                                0f, targetViewLocation[1].toFloat() - data.startLocation[1]
                        )
                )
            .with(ObjectAnimator.ofFloat(view, View.SCALE_X,0.2f))
            .with(ObjectAnimator.ofFloat(view, View.SCALE_Y,0.2f))
        // Runs for 800 ms at constant speed.
        set.duration = 800
        set.interpolator = LinearInterpolator()
        set.addListener(object :AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                set.cancel()
                animation?.cancel()
                removeAnimLayout(anim_mask_layout)
                // Removes the head entry; once the list is empty, showDialog is no longer blocked.
                dialogOutAnimList.removeAt(0)
                //判断是否显示弹窗
                val rewardDialogList= NotificationHelper.getPushExtras()
                // Re-runs showDialog only if stored extras remain or today's punch check has not
                // run yet.
                if (rewardDialogList!=null&&rewardDialogList.isNotEmpty()
                    ||isRequestPunch()){
                    showDialog()
                }
                mCurrentAnimator=null
            }

            override fun onAnimationCancel(animation: Animator) {
                mCurrentAnimator=null
            }
        })
        set.start()
        // Stored after start so a later call can cancel this set.
        mCurrentAnimator = set

    }

    /**
     * 删除动画层
     */
    private fun removeAnimLayout(view: View?) {
        // Removing a null view or a view already detached leaves the decor view unchanged.
        val decor = window.decorView as ViewGroup
        decor.removeView(view)
    }

    /**
     * 创建动画层
     */
    private fun createAnimLayout():ViewGroup? {
        val decorView = window.decorView as ViewGroup
        val animLayout = LinearLayout(this)
        animLayout.layoutParams =  (LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        animLayout.id = Integer.MAX_VALUE
        animLayout.setBackgroundResource(android.R.color.transparent)
        decorView.addView(animLayout)
        return animLayout
    }

    /**
     * 动画层添加View
     * @param data 起始位置取自startLocation[0] 和[1]
     */
    private fun addViewToAnimLayout(parent: ViewGroup?,view: View, data: AnimDataEntity): View {
        // startLocation must hold at least two values: x at index 0 and y at index 1.
        val x = data.startLocation[0]
        val y = data.startLocation[1]

        // Inside the full-screen overlay, the margins place the ball at its start position.
        val parmas = LinearLayout.LayoutParams(data.width, data.height)
        parmas.leftMargin = x
        parmas.topMargin = y
        view.layoutParams = parmas
        return view
    }

    /**
     * 显示收获小球
     */
    private fun checkPieceAnim(data: AnimDataEntity?){
        // A null data value shows nothing and leaves its queue entry in place.
        data?.let { animData->
            val ball = ImageView(activity) //收获小球
            ball.scaleType = (ImageView.ScaleType.FIT_XY)
            ball.setImageResource(R.drawable.mycommon_harvest_ic_pieces)
            // Status "3" or "4" uses imgResource, or a gift drawable when it is -1; other statuses
            // keep the pieces image.
            if (TextUtils.equals(animData.status, "3")||
                TextUtils.equals(animData.status, "4")) {
                if(animData.imgResource!=-1) {
                    ball.setImageResource(animData.imgResource)
                }else {
                    ball.setImageResource(com.beldavio.mycommon.R.drawable.mycommon_harvest_ic_gift1)
                }
            }
            // The 300 ms delay is posted to the main looper directly, not through the weak
            // handler.
            Handler(Looper.getMainLooper()).postDelayed({
                zoomImageFromThumb(ball, findViewById<HomeBottomTab>(R.id.hbtTab).harvestView, animData)
            }, 300)
        }
    }

    /**
     * Rewrites storage with only the entries whose messageType is not "7".
     */
    private fun clearNoticeDialogs() {
        val rewardDialogList= NotificationHelper.getPushExtras()
        val retainSet= ArrayList<PushExtrasEntity>()
        for(entity in rewardDialogList){
            if(!TextUtils.equals("7", entity.messageType)){
                retainSet.add(entity)
            }
        }
        NotificationHelper.savePushExtras(retainSet)

    }

    /**
    * 通知是否已开启
    * */
    private fun isOpenRemind(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }
    /**
     * Prompts only when notifications are off and the remind flag is unset. The flag is set before
     * the dialog, so the prompt is not repeated while the flag stays set.
     */
    private fun judgeNotice(){
        if(!isOpenRemind()){
            if(!NotificationHelper.hasShownRemind()){
                NotificationHelper.markRemindShown()
                showRemind()
            }
        }
    }


    /**
     * Takes the HomeViewModel scoped to this activity from ViewModelProvider.
     */
    override fun getViewModel(): HomeViewModel {
        return ViewModelProvider(this).get(HomeViewModel::class.java)

    }
    /**
     * Keeps the bar instance and sets a white status bar.
     */
    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        mImmersionBar = immersionBar
        mImmersionBar?.statusBarColor(R.color.base_white)
    }

    /**
     * 判断今天是否还未检查过未完成的打卡设置
     */
    fun isRequestPunch():Boolean{
        // Compares date strings. An empty requestPunchNoticeDay gives true; after it is set to
        // today, the result is false until the date changes.
        val nowTime = DateTimeUtils.date2String(Date(), "yyyy-MM-dd")
        return !TextUtils.equals(requestPunchNoticeDay,nowTime)
    }
}
