/*
 * Drives a punch-clock home screen. It asks the view model for home data on every resume and
 * retry, observes the result, and redraws the screen from it. fillData picks a layout from the
 * entity's type: type 2 shows the second content block and hides the punch controls. Any other
 * type fills the counters and target, rebuilds the day strip, and enables the confirm buttons only
 * for type 0. Tapping confirm calls todayPunchClock with the entity id. Any emission of the common
 * response LiveData then reloads home data, so the screen redraws from the fetched state.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.entity.CommonResponseStrDTO
import unnamed.RouteNavigator
import com.beldavio.common.utils.SpanUtil
import com.beldavio.mycommon.adapter.MyCommonPager2Adapter
import com.beldavio.mycommon.entity.request.PunchSaveDTO
import com.beldavio.mycommon.fragment.YyLoadSirFragment
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.PunchUnderLineTextView
import unnamed.PromptDialogV1
import com.beldavio.punchclock.R
import com.beldavio.punchclock.entity.response.PunchHomeEntity
import com.beldavio.punchclock.viewmodel.PunchViewModel
import com.flyco.roundview.RoundLinearLayout
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/punchclock/PunchTheClockHomeFragment")
class PunchTheClockHomeFragment : YyLoadSirFragment<PunchViewModel>(R.layout.punchclock_fragment_home) {

    /**
     * The same list instance is handed to the adapter when it is created and to updateFragments
     * afterwards; initViewPager clears and refills it on each call.
     */
    private val fragments = mutableListOf<Fragment>()//ViewPager 的所有Fragment
    private var mAdapter: MyCommonPager2Adapter? = null
    /**
     * Main-thread handler used only for the delayed scroll after a punch; onDestroyView clears
     * everything still queued on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Last non-null entity passed to fillData, null until the first load arrives. The click
     * handlers read it, so before any data llChangeTarget opens the step-one route instead of the
     * dialog, and tvConfirm does nothing.
     */
    var punchHomeEntity: PunchHomeEntity? = null

    /**
     * A null value reaches fillData, which ignores it, so the screen keeps its previous content.
     */
    private fun onPunchHomeInfoChanged(punchHomeEntity: PunchHomeEntity?) {
        fillData(punchHomeEntity)
    }

    /**
     * 根据打卡日期列表初始化ViewPager
     */
    fun initViewPager() {
        // Does nothing while no entity is loaded; clockDayList!! throws if a loaded entity has no
        // day list.
        punchHomeEntity?.let { it ->
            var count = 0//每7天放1个fragment，最大计数
            var weekList = ArrayList<PunchHomeEntity.ClockDayListDTO>()
            var tmpIndex = 0//临时 index
            var startIndex = 0//默认设置刚进入页面下标为0
            var isTodayStartIndex = false//今天是否在7天范围
            fragments.clear()
            // Trace with 10 days and today at position 9: days 1 to 7 become page 0, and days 8 to
            // 10 become page 1 when count equals the size. The flag was set inside page 1's group,
            // so startIndex becomes 1.
            it.clockDayList!!.forEach { day ->
                count++
                weekList.add(day)
                //刚进入页面能看到今天的7天范围
                if (TextUtils.equals("今天", day.day)) {
                    // The flag stays set until the group closes.
                    isTodayStartIndex = true
                }
                // Every 7 days close a page, and the last day closes a trailing group of fewer
                // than 7, so a list of 17 days gives 3 pages, the last with 3 days.
                if (count % 7 == 0 || count == it.clockDayList!!.size) {//每7天放一个fragment
                    //如果包含今天的日期，刚进入页面看到的就是这一组，这一组页面的Index就是startindex
                    if (isTodayStartIndex) {
                        startIndex = tmpIndex
                        isTodayStartIndex = false
                    }
                    // Each page gets its own list, because weekList is replaced rather than
                    // cleared after being handed over.
                    fragments.add(WeekFragment(tmpIndex, weekList))
                    tmpIndex++
                    weekList = arrayListOf()//重新clear
                }
            }
            // Only the first call binds the adapter to the pager; later calls push the rebuilt
            // list into the existing adapter.
            if (mAdapter == null) {
                mAdapter = MyCommonPager2Adapter(childFragmentManager, lifecycle, fragments)
                requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = mAdapter
                requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit =
                    3//设置缓存3个页面
            } else {
                mAdapter?.updateFragments(fragments)
            }
            // A startIndex of 0 leaves currentItem untouched, so when today is in the first group,
            // or not in the list, a rebuilt pager keeps whatever page it showed.
            if (startIndex > 0) {
                requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem =
                    startIndex
            }
        }
    }

    /**
     * The payload is ignored; any emission triggers a fresh home-data request, whose result
     * reaches onPunchHomeInfoChanged.
     */
    private fun onCommonResponseChanged(entity: CommonResponseStrDTO?) {
        mViewModel?.getHomeData()
    }

    override fun addStatusBarConfig(mImmersionBar: ImmersionBar?) {
        mImmersionBar?.let {
            it.statusBarColor(R.color.base_white)
        }
    }


    /**
     * The retry button shown by the load state views repeats the same request as onResume.
     */
    override fun onRetryBtnClick() {
        getHomeData()
    }

    /**
     * Fetching here reloads the screen every time the fragment returns to the foreground, for
     * example after the target-setting screens close.
     */
    override fun onResume() {
        super.onResume()
        getHomeData()
    }


    /**
     * Load, error and retry views are attached over the flParent container.
     */
    override fun prepare() {
        setLoadSir(mRootView?.findViewById<View>(R.id.flParent))
    }

    /**
     * Both LiveData are observed with the fragment as owner. If the view model or either LiveData
     * is null, the safe calls skip that observer and the screen never fills.
     */
    override fun initData() {
        mViewModel?.run {
            punchHomeInfo?.observe(this@PunchTheClockHomeFragment, this@PunchTheClockHomeFragment::onPunchHomeInfoChanged)

        }
        mViewModel?.run {
            commonResponseStrDTOInfo?.observe(this@PunchTheClockHomeFragment, this@PunchTheClockHomeFragment::onCommonResponseChanged)
        }
    }

    /**
     * Scoped to this fragment, so the view model lives as long as this fragment instance.
     */
    override fun getViewModel(): PunchViewModel {
        return ViewModelProvider(this).get(PunchViewModel::class.java)
    }

    private fun initRecyclerView() {
        // A horizontal grid with one span lays the days out in a single row.
        val layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        val adapter = ClockDayAdapter(0, 7, 1)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val snapHelper = GridSnapHelper(7, 1)
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set.
        // initRecyclerView runs on every non-type-2 fill, so the previous snap helper's listener
        // is cleared first.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).onFlingListener = null
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        adapter.setData(punchHomeEntity?.clockDayList)
        //滚动到今天的位置
        var index = 0;
        // index counts from 1, so today at list position 4 gives index 5 and scrolls to 4. With no
        // day labelled today, the strip stays where it is; a null day list throws here.
        for (day in punchHomeEntity?.clockDayList!!) {
            index += 1
            if (TextUtils.equals("今天", day.day)) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(index - 1)
                break
            }
        }
    }

    private fun fillData(punchHomeEntity: PunchHomeEntity?) {
        if (punchHomeEntity != null) {
            ViewUtils.show(requireView().findViewById<NestedScrollView>(R.id.scrollView))
            this.punchHomeEntity = punchHomeEntity
            // The early return leaves the confirm buttons, bottom bars and share block untouched
            // for type 2.
            if (punchHomeEntity.type == 2) {//展示页面2
                ViewUtils.hide(requireView().findViewById<ConstraintLayout>(R.id.clContent))
                ViewUtils.show(requireView().findViewById<ConstraintLayout>(R.id.clContent2))
                ViewUtils.gone(requireView().findViewById<ImageView>(R.id.ivBg2))
                ViewUtils.gone(requireView().findViewById<LinearLayout>(R.id.llBottom))
                ViewUtils.gone(requireView().findViewById<LinearLayout>(R.id.llBottom2))
                ViewUtils.gone(requireView().findViewById<ConstraintLayout>(R.id.clPunchImg))
                return
            } else {//展示页面1
                ViewUtils.show(requireView().findViewById<ConstraintLayout>(R.id.clContent))
                ViewUtils.gone(requireView().findViewById<ConstraintLayout>(R.id.clContent2))
                ViewUtils.show(requireView().findViewById<ImageView>(R.id.ivBg2))
                requireView().findViewById<CCustomTextView>(R.id.tvPunchValue1).text = punchHomeEntity.startDay
                requireView().findViewById<CCustomTextView>(R.id.tvPunchValue2).text = punchHomeEntity.clocked
                requireView().findViewById<CCustomTextView>(R.id.tvPunchValue3).text = punchHomeEntity.clockMaxDay
                //目标
                requireView().findViewById<PunchUnderLineTextView>(R.id.tvTargetValue).setContent(punchHomeEntity.target)
                //加载页面数据
                initRecyclerView()
            }
            // Read before tvConfirm is overwritten below. It is true only when the button was
            // enabled by the previous fill, or by the layout on the first one, and the new type is
            // 1. That means the screen has just moved from not punched to punched.
            val needScroll =
                requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled && punchHomeEntity.type == 1
            // The button is enabled only for type 0. Selected mirrors enabled, and tvConfirm2
            // copies both from tvConfirm.
            requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled = punchHomeEntity.type == 0
            requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled;
            requireView().findViewById<CCustomTextView>(R.id.tvConfirm2).isEnabled =
                requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled
            requireView().findViewById<CCustomTextView>(R.id.tvConfirm2).isSelected =
                requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled
            requireView().findViewById<CCustomTextView>(R.id.tvConfirm).setText(
                if (requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled) R.string.punchclock_today_punch else R.string.punchclock_today_punched)
            //是否显示 打卡图标和我的打卡信息
            if (requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled) {
                // Not punched: the punch bar shows, and llBottom2 loses the top padding a punched
                // fill may have given it.
                ViewUtils.show(requireView().findViewById<LinearLayout>(R.id.llBottom))
                ViewUtils.hide(requireView().findViewById<LinearLayout>(R.id.llBottom2))
                requireView().findViewById<LinearLayout>(R.id.llBottom2).setPadding(0,0,0,0)
            } else {
                // Punched: the punch bar is removed, and llBottom2 shows with base_dp_30 of top
                // padding.
                ViewUtils.gone(requireView().findViewById<LinearLayout>(R.id.llBottom))
                ViewUtils.show(requireView().findViewById<LinearLayout>(R.id.llBottom2))
                val paddingTop = resources.getDimension(R.dimen.base_dp_30).toInt()
                requireView().findViewById<LinearLayout>(R.id.llBottom2).setPadding(0, paddingTop, 0, 0)
            }
            if (needScroll) {
                //今天已打卡滚动到背景2的位置
                mHandler.postDelayed({
                    scrollToPunchImage()
                }, 100)
            }
            //背景2
            requireView().findViewById<ImageView>(R.id.ivBg2).setImageResource(if (requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled) R.drawable.punchclock_ic_home_bg2_notpunch else R.drawable.punchclock_ic_home_bg2)

            //是否显示打卡图标和我的打卡信息
            if(requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isEnabled){
                // The punch image card appears only once today is punched, that is, while
                // tvConfirm is disabled.
                ViewUtils.gone(requireView().findViewById<ConstraintLayout>(R.id.clPunchImg))
            }else{
                ViewUtils.show(requireView().findViewById<ConstraintLayout>(R.id.clPunchImg))
            }
            // Month and day are padded to two digits by getMonthOrDay, so month "3" shows as "03";
            // a non-numeric month or day throws there.
            if (punchHomeEntity.share != null) {
                //日期
                requireView().findViewById<TextView>(R.id.tvPunchTime).text = SpanUtil().append(getMonthOrDay(punchHomeEntity.share.month) + "/" + getMonthOrDay(punchHomeEntity.share.day)).append("\n" + punchHomeEntity.share.year).setFontSize(resources.getDimension(R.dimen.base_sp_25).toInt()).create()
                //周
                requireView().findViewById<TextView>(R.id.tvPunchWeek).text =
                    getWeek(punchHomeEntity.share.week)
                //内容
                requireView().findViewById<CCustomTextView>(R.id.tvPunchTip).text = punchHomeEntity.share.text
                //图片
                ImageLoader.loadRoundImage(punchHomeEntity.share.image, requireView().findViewById<ImageView>(R.id.ivPunchImg), resources.getDimension(R.dimen.base_dp_20).toInt())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A scroll still pending from a punch would find no view.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Both calls use ivBg2's top, its offset within its parent, as the scroll target. The view
     * must still exist, which onDestroyView ensures by dropping pending posts.
     */
    private fun scrollToPunchImage() {
        requireView().findViewById<NestedScrollView>(R.id.scrollView).fling(requireView().findViewById<ImageView>(R.id.ivBg2).top)
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .smoothScrollTo(
                0,
                requireView().findViewById<ImageView>(R.id.ivBg2).top
            )
    }

    /**
     * 显示二位月份
     */
    fun getMonthOrDay(month: String) = if (month.toInt() < 10) "0$month" else month

    /**
     * Shared by onResume and the retry button; the result arrives through the punchHomeInfo
     * observer.
     */
    private fun getHomeData() {
        mViewModel?.getHomeData()
    }

    /**
     * Runs once per view and wires click handlers that read punchHomeEntity at click time, not
     * when they are set.
     */
    override fun initView() {
        ImmersionBar.setTitleBar(this, requireView().findViewById<ConstraintLayout>(R.id.clTitle))
        requireView().findViewById<RoundLinearLayout>(R.id.llHistory).onClick {
            ARouter.getInstance().build("/punch/PunchclockHistoryActivity").navigation()
        }
        requireView().findViewById<RoundLinearLayout>(R.id.llChangeTarget).onClick {
            // With data loaded, the user must confirm in a dialog. Only a true status opens the
            // target-set route, with the current id and criticalBehavior parcelled under
            // "punchSaveDTO".
            if (punchHomeEntity != null) {
                activity?.let { it1 ->
                    PromptDialogV1.Builder(it1).setTvContentGravity(Gravity.LEFT)
                        .setTitle(resources.getString(R.string.common_Warm_tips)).setContent(resources.getString(R.string.punchclock_change_target_dialog_content))
                        .setCancleText(resources.getString(R.string.punchclock_not_yet_change))
                        .setConfirmText(resources.getString(R.string.punchclock_confirm_change))
                        .setCallBack(object : PromptDialogV1.SelectCallBack {
                            override fun selectCallBack(status: Boolean) {
                                if (status) {
                                    val punchSaveDTO = PunchSaveDTO()
                                    punchSaveDTO.id = punchHomeEntity?.id
                                    punchSaveDTO.criticalBehavior = punchHomeEntity?.criticalBehavior
                                    val bundle = Bundle()
                                    bundle.putParcelable("punchSaveDTO", punchSaveDTO)
                                    RouteNavigator.navigate("/punch/PunchclockTargetSetActivity", bundle)
                                }
                            }
                        }).show()
                }
            } else {
                RouteNavigator.navigate("/punch/PunchclockTargetSetStepOneActivity")
            }
        }
        // Both buttons start selected; fillData later sets tvConfirm's selected state to match its
        // enabled state.
        requireView().findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = true
        requireView().findViewById<CCustomTextView>(R.id.tvOpenNewTarget).isSelected = true
        requireView().findViewById<CCustomTextView>(R.id.tvConfirm).onClick {
            // Without a loaded entity or id the tap does nothing. The punch result comes back
            // through the view model's LiveData, not here.
            punchHomeEntity?.id?.let {
                mViewModel?.todayPunchClock(it)
            }
        }
        // Opens the same route and bundle as the dialog's confirm path, but with no dialog. The
        // fields are null if no data has loaded.
        requireView().findViewById<CCustomTextView>(R.id.tvOpenNewTarget).onClick {
            val punchSaveDTO = PunchSaveDTO()
            punchSaveDTO.id = punchHomeEntity?.id
            punchSaveDTO.criticalBehavior = punchHomeEntity?.criticalBehavior
            val bundle = Bundle()
            bundle.putParcelable("punchSaveDTO", punchSaveDTO)
            RouteNavigator.navigate("/punch/PunchclockTargetSetActivity", bundle)

        }

    }

    /**
     * "1" to "6" map to Monday through Saturday, with the two characters on separate lines. Any
     * other string, including "7" or "0", falls through to Sunday.
     */
    fun getWeek(week: String): String {
        return when (week) {
            "1" -> "周\n一"
            "2" -> "周\n二"
            "3" -> "周\n三"
            "4" -> "周\n四"
            "5" -> "周\n五"
            "6" -> "周\n六"
            else -> "周\n日"
        }
    }
}
