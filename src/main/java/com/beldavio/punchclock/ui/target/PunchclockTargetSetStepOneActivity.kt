/*
 * Runs the first of five steps of setting up a punch target: the user picks up to three key
 * behaviours from a two-column grid, and can add or delete custom ones. When no target id is
 * known, an empty target is created at start, and the createPunchTargetInfo observer either stores
 * the returned id or, once the selection has been saved, opens step two and finishes. A
 * weak-reference Handler defers padding, collapse and scroll work until layout has settled. A
 * global layout listener measures the soft keyboard, pads the custom-behaviour area and scrolls it
 * into view.
 */
package com.beldavio.punchclock.ui.target

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.SpanUtil
import com.beldavio.mycommon.entity.request.PunchSaveDTO
import com.beldavio.mycommon.entity.response.UncompleteSetEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.PunchclockEditText
import com.beldavio.punchclock.entity.request.AddBehaviourDTO
import com.beldavio.punchclock.entity.response.BehaviorOrTargetEntity
import com.beldavio.punchclock.viewmodel.PunchViewModel
import com.flyco.roundview.RoundLinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger

import java.lang.ref.WeakReference

import androidx.lifecycle.ViewModelProvider
import unnamed.NotificationHelper
import unnamed.RouteNavigator
import com.beldavio.common.utils.ToastUtil
import unnamed.ViewUtils
import unnamed.R
import unnamed.ScreenUtils
import unnamed.onClick
import unnamed.DensityUtil
import unnamed.FontManager
import com.beldavio.punchclock.adapter.TargetBehaviourAdapter

@Route(path = "/punch/PunchclockTargetSetStepOneActivity")
class PunchclockTargetSetStepOneActivity : ExtendedTitleBgF1Activity<PunchViewModel>(
    R.layout.punchclock_activity_target_set_step_one
) {

    /**
     * Filled by ARouter injection or from the "data" bundle in initView; an empty value means no
     * target exists yet.
     */
    @Autowired
    @JvmField
    var clockTargetId = ""

    @Autowired
    @JvmField
    var isFromVideo :Boolean = false

    var layoutManager: GridLayoutManager? = null

    /**
     * Whether the grid shows every row; collapsed, its height is fixed to three rows of
     * base_dp_68.
     */
    var isExpand = false

    /**
     * Offset of the grid inside the scroll content, set in setScrollViewPadding; while it is 0,
     * scrollBehaviourToTop does nothing.
     */
    var mDistance = 0

    var isConfirmEnable = false


    /**
     * First padding above the 30dp minimum that setScrollViewPadding applied; it is reused as the
     * padding while the grid is collapsed.
     */
    var mScrollViewRealHeight = 0

    /**
     * Set when confirm is pressed before an id exists; the create observer then calls toNextStep
     * again once the id arrives.
     */
    var isNeedRequestNext = false

    //创建空任务的请求已发出、尚未返回
    var isCreatingTarget = false

    //创建任务回调中为true时，直接跳转到下一步页面
    var isJumpNextPager = false

    //虚拟导航键是否显示
    var isNavigationBarIsShow = false

    /**
     * Comma-joined names of the selected behaviours in adapter order, for example "Run,Read".
     */
    var identifyKeyBehavior = ""

    var mHandler: Handler = WithoutLeakHandler(this)

    /**
     * Base delay for Handler messages: padding and scroll wait 300 ms, and expanding waits 300 / 3
     * = 100 ms before padding.
     */
    var delayMillis = 300L

    var mDataList = ArrayList<BehaviorOrTargetEntity>()

    /**
     * Names longer than this many characters take both grid columns.
     */
    var lengthSize = 6
    /**
     * Per-position span note written by the span lookup: 1 for a short name, 2 for a long name,
     * and 3 for a long name in an odd slot that follows a short name.
     */
    var mRow: HashMap<Int, Int> = HashMap()

    companion object {
        // Holds the activity only weakly, so messages still queued on the main looper do not keep
        // a finished activity alive.
        class WithoutLeakHandler(activity: PunchclockTargetSetStepOneActivity) :
            Handler(Looper.getMainLooper()) {
            private var mActivity: WeakReference<PunchclockTargetSetStepOneActivity> =
                WeakReference(activity)

            override fun handleMessage(msg: Message) {
                // The activity may already have been collected by the time a delayed message runs;
                // the message is then dropped.
                if (mActivity.get() == null) {
                    return
                }
                val activity = mActivity.get()
                when (msg.what) {
                    SETTING_SCROLL_PADDING_CODE -> {
                        activity?.setScrollViewPadding()
                    }
                    SUB_DATA_CODE -> {
                        activity?.subData(true)
                    }
                    SCROLL_BEHAVIOUR_TO_TOP -> {
                        activity?.scrollBehaviourToTop()
                    }
                }
            }
        }

        // Message codes for the handler: 100 sets the scroll padding, 101 collapses the grid to
        // three rows and then sets padding, 102 scrolls the behaviour area up.
        const val SETTING_SCROLL_PADDING_CODE = 100
        const val SUB_DATA_CODE = 101

        const val SCROLL_BEHAVIOUR_TO_TOP = 102

    }


    /**
     * The observers are registered before the create and list requests below, so their results are
     * not missed.
     */
    override fun initData() {
        mBaseViewModel?.createPunchTargetInfo?.observe(this) {
            // This branch answers the save sent by toNextStep with the selected behaviours: it
            // opens step two with step = 1, records the draft locally and closes this page.
            if (isJumpNextPager) {
                isJumpNextPager = false
                val bundle = Bundle()
                val punchSaveDTO = PunchSaveDTO()
                punchSaveDTO.isFromVideo = isFromVideo
                punchSaveDTO.id = it.data
                punchSaveDTO.identifyKeyBehavior = identifyKeyBehavior
                punchSaveDTO.step = 1
                bundle.putParcelable("punchSaveDTO", punchSaveDTO)
                RouteNavigator.navigate(
                    "/punch/PunchclockTargetSetStepTwoActivity",
                    bundle
                )
                saveStepLocal(punchSaveDTO)
                finish()
            } else {
                // This branch answers the empty create: the new id is kept, and a confirm that was
                // waiting for it is replayed. The replay sets isJumpNextPager and sends a second
                // create, so its answer takes the branch above.
                isCreatingTarget = false
                clockTargetId = it.data
                if (isNeedRequestNext) {
                    isNeedRequestNext = false
                    toNextStep()
                }
                // The local draft at this point holds only the id and the video flag, with no
                // behaviours and no step.
                val punchSaveDTO = PunchSaveDTO()
                punchSaveDTO.id = it.data
                punchSaveDTO.isFromVideo = isFromVideo
                saveStepLocal(punchSaveDTO)
            }
        }


        // A failed create leaves confirm free to ask for a target again.
        mBaseViewModel?.createPunchTargetFailed?.observe(this) {
            isCreatingTarget = false
        }

        // The list arrives collapsed to three rows, and the scroll, custom-entry and bottom areas
        // become visible only after data exists.
        mBaseViewModel?.criticalBehaviorInfo?.observe(this) {
            mAdapter.setList(it)
            subData(true)
            ViewUtils.show(findViewById<NestedScrollView>(R.id.scrollView))
            ViewUtils.show(findViewById<LinearLayout>(R.id.llDiyBehaviour))
            ViewUtils.show(findViewById<LinearLayout>(R.id.llBottom))

        }

        // A new custom behaviour is placed first; while collapsed, the grid is asked to show
        // position 0 so the item is visible in the fixed-height area.
        mBaseViewModel?.addBehaviourInfo?.observe(this) {
            mAdapter.addData(0, it)
            if (!isExpand) {
                findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            }
        }

        // isCreatingTarget marks this request as in flight, so toNextStep does not send a second
        // empty create before the id comes back.
        if (TextUtils.isEmpty(clockTargetId)) {
            isCreatingTarget = true
            mBaseViewModel?.createPunchTarget(PunchSaveDTO())
        }

        mBaseViewModel?.getCriticalBehavior()
    }


    /**
     * 初始化键盘监听
     */
    private fun initKeyboardListener() {
        val clParent = findViewById<ConstraintLayout>(R.id.clParent)
        // Runs after the first layout pass so that position and height are real. If clParent ends
        // above the screen bottom, for example at 2214 on a 2340 screen, a navigation bar is taken
        // to be showing.
        clParent.post {
            val location = IntArray(2)
            findViewById<ConstraintLayout>(R.id.clParent).getLocationOnScreen(location)
            val location_y = location[1]
            val componentHeight = findViewById<ConstraintLayout>(R.id.clParent).height
            if (location_y + componentHeight < ScreenUtils.getScreenHeight(this)) {
                isNavigationBarIsShow = true
                Logger.i("虚拟按键开启")
            } else {
                isNavigationBarIsShow = false
                Logger.i("虚拟按键无")
            }
        }

        val decorView: View = window.decorView
        val container = findViewById<View>(android.R.id.content)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(
            getGlobalLayoutListener(
                decorView,
                container
            )
        )

    }


    override fun initView() {
        // A draft passed in the "data" bundle overrides the injected id and video flag.
        val data = intent.getBundleExtra("data")
        if (null != data) {
            val punchSaveDTO = data.getParcelable<PunchSaveDTO>("punchSaveDTO")
            if (punchSaveDTO != null) {
                clockTargetId = punchSaveDTO.id
                isFromVideo = punchSaveDTO.isFromVideo
            }
        }
        ImmersionBar.setTitleBar(this, findViewById<ConstraintLayout>(R.id.clTitle))
        initKeyboardListener()
        // Step indicator "1/5", with a bold 1 and a regular "/5".
        findViewById<TextView>(R.id.tvStep).text = SpanUtil()
            .append("1").setTypeface(FontManager.bold()!!).append("/5").setTypeface(FontManager.regular()!!)
            .setFontSize(resources.getDimension(R.dimen.base_sp_24).toInt())
            .create()

        // Expanding switches the grid to WRAP_CONTENT and sets padding after 100 ms. Collapsing
        // sets padding at once and restores the three-row height. Both then scroll the behaviour
        // area up after 300 ms.
        findViewById<RoundLinearLayout>(R.id.llExpendMord).onClick {
            if (!isExpand) {
                isExpand = true
                val params = findViewById<RecyclerView>(R.id.recyclerView).layoutParams
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                findViewById<RecyclerView>(R.id.recyclerView).layoutParams = params
                findViewById<CCustomTextView>(R.id.tvExpendMord).text =
                    resources.getString(R.string.punchclock_pack_up_more_behaviors)
                findViewById<ImageView>(R.id.ivExpendMord).setImageResource(R.drawable.punchclock_ic_arrow_up)
                mHandler.sendEmptyMessageDelayed(SETTING_SCROLL_PADDING_CODE, delayMillis / 3)
            } else {
                isExpand = false
                mHandler.sendEmptyMessage(SETTING_SCROLL_PADDING_CODE)
                subData(false)
                findViewById<CCustomTextView>(R.id.tvExpendMord).text =
                    resources.getString(R.string.punchclock_expand_more_behaviors)
                findViewById<ImageView>(R.id.ivExpendMord).setImageResource(R.drawable.punchclock_ic_arrow_down)
            }
            mHandler.sendEmptyMessageDelayed(SCROLL_BEHAVIOUR_TO_TOP, delayMillis)
        }

        findViewById<CCustomTextView>(R.id.tvConfirm).onClick {
            toNextStep()
        }

        findViewById<PunchclockEditText>(R.id.etBehaviour)
            .setOnEditorActionListener { v, actionId, event ->
                //判断软件盘
                Logger.e("onKey: 按下回车键 $actionId ${event?.keyCode}   ${event?.action}")
                // Send or Done actions, or an Enter key-down, add the typed text. A call with a
                // null event and any other action also adds it. Blank text is ignored, and the
                // listener always returns true, consuming the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event
                                && KeyEvent.KEYCODE_ENTER == event.keyCode
                                && event.action == KeyEvent.ACTION_DOWN)
                ) {
                    Logger.e("onKey: 按下回车键")
                    if (!TextUtils.isEmpty(findViewById<PunchclockEditText>(R.id.etBehaviour).text.toString())) {
                        addBehaviour()
                    }
                } else {
                    if (null == event && !TextUtils.isEmpty(
                            findViewById<PunchclockEditText>(R.id.etBehaviour).text.toString()
                        )
                    ) {
                        addBehaviour()
                    }
                }
                true
            }

        // The grid itself never scrolls vertically; the surrounding NestedScrollView does the
        // scrolling.
        layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean = false
        }
        // Example: "Drink water" has 11 characters, more than 6, so it spans both columns. If it
        // sits at position 3 and position 2 is short, mRow records 3.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                return if (mAdapter.data[position].name.length > lengthSize) {
                    // An odd position is at least 1, so position - 1 is always a valid index here.
                    if (position % 2 == 1 && mAdapter.data[position - 1].name.length <= lengthSize) {
                        mRow.put(position, 3)
                    } else {
                        mRow.put(position, 2)
                    }
                    2
                } else {
                    mRow.put(position, 1)
                    1
                }
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivDelete) {
                deleteBehaviour(position)
            } else if (view.id == R.id.tvContent) {
                // At most three items can be selected. Tapping a fourth unselected item only shows
                // a toast, while tapping a selected item always deselects it.
                if (!mAdapter.data[position].isSelect && getSelectList().size == 3) {
                    ToastUtil.show(
                        BaseApplication.getInstance(),
                        resources.getString(R.string.punchclock_can_only_select_3_options)
                    )
                } else {
                    mAdapter.data[position].isSelect =
                        !mAdapter.data[position].isSelect
                    mAdapter.notifyItemChanged(position)
                }
                // The confirm button looks enabled only while at least one item is selected;
                // toNextStep checks the selection again on its own.
                isConfirmEnable = if (getSelectList().size <= 0) {
                    false
                } else true
                findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = isConfirmEnable
            }
        }

    }


    /**
     * Fixes the grid to three rows, for example 3 × 68dp, which is the collapsed state. When
     * asked, it also schedules padding after 300 ms, once the new height has been laid out.
     */
    private fun subData(isSetPadding: Boolean) {
        val params = findViewById<RecyclerView>(R.id.recyclerView).layoutParams
        if (null != params) {
            params.height = (resources.getDimension(R.dimen.base_dp_68).toInt() * 3)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutParams = params
        if (isSetPadding) {
            mHandler.sendEmptyMessageDelayed(SETTING_SCROLL_PADDING_CODE, delayMillis)
        }

    }

    /**
     * Sends the typed name with the type "2", then clears the field and hides the keyboard; the
     * created item comes back through the addBehaviourInfo observer.
     */
    private fun addBehaviour() {
        mBaseViewModel?.addCriticalBehavior(
            AddBehaviourDTO(
                findViewById<PunchclockEditText>(
                    R.id.etBehaviour
                ).text.toString(), "2"
            )
        )
        findViewById<PunchclockEditText>(R.id.etBehaviour).setText("")
        hideSoftKeyboard()
    }


    private fun toNextStep() {
        identifyKeyBehavior = ""
        val iterator = mAdapter.data.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.isSelect) {
                if (!TextUtils.isEmpty(identifyKeyBehavior)) {
                    identifyKeyBehavior = "$identifyKeyBehavior,"
                }
                identifyKeyBehavior = "$identifyKeyBehavior${next.name}"
            }
        }
        // With nothing selected, a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(identifyKeyBehavior)) {
            ToastUtil.show(BaseApplication.getInstance(), resources.getString(R.string.punchclock_please_select_behavior))
            return
        }
        // With no id yet, an empty target is created first (unless the one asked for is still
        // on its way) and the save is deferred through isNeedRequestNext.
        if (TextUtils.isEmpty(clockTargetId)) {
            isNeedRequestNext = true
            if (!isCreatingTarget) {
                isCreatingTarget = true
                mBaseViewModel?.createPunchTarget(PunchSaveDTO())
            }
        } else {
            // With an id, the selection is saved as step 1, and isJumpNextPager makes the create
            // observer open step two.
            val punchSaveDTO = PunchSaveDTO()
            punchSaveDTO.id = clockTargetId
            punchSaveDTO.identifyKeyBehavior = identifyKeyBehavior
            punchSaveDTO.step = 1
            isJumpNextPager = true
            mBaseViewModel?.createPunchTarget(punchSaveDTO)
        }
    }

    /**
     * The item is removed locally straight away, without waiting for the delete request to answer,
     * and padding is recomputed after 300 ms.
     */
    private fun deleteBehaviour(position: Int) {
        mBaseViewModel?.deleteCriticalBehavior(mAdapter.data[position].id)

        mAdapter.removeAt(position)

        mHandler.sendEmptyMessageDelayed(SETTING_SCROLL_PADDING_CODE, delayMillis)


    }

    /**
     * Runs on every global layout. A positive keyboard height pads the custom-entry area by the
     * keyboard height minus the bottom bar and, when shown, the navigation bar. Example: 900 − 168
     * − 126 = 606 px.
     */
    private fun getGlobalLayoutListener(
        decorView: View,
        contentView: View
    ): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            //判断窗口可见区域大小
            val rect = Rect()
            //获取窗口可见区域
            decorView.getWindowVisibleDisplayFrame(rect)
            //获取软键盘高度
            val supportSoftInputHeight: Int = getSupportSoftInputHeight()
            if (supportSoftInputHeight > 0) {
                // Logging only; it does not affect the padding.
                Logger.i("${supportSoftInputHeight - DensityUtil.dp2px(BaseApplication.getInstance(), DensityUtil.px2dp(BaseApplication.getInstance(), BaseApplication.getInstance().resources.getDimension(R.dimen.base_dp_56)))}  ${ImmersionBar.getNavigationBarHeight(this)}")
                var padding = supportSoftInputHeight - (findViewById<LinearLayout>(R.id.llBottom)).height
                if (isNavigationBarIsShow) {
                    padding -= ImmersionBar.getNavigationBarHeight(this@PunchclockTargetSetStepOneActivity)
                }
                if (padding >= 0) {
                    (findViewById<LinearLayout>(R.id.llDiyBehaviour)).setPadding(0, 0, 0, padding)
                    // Scrolls so that the bottom of the expand button plus 10dp lines up with the
                    // bottom of the scroll view; the distance is clamped at 0 when the button is
                    // already visible.
                    var distance =
                        findViewById<RoundLinearLayout>(R.id.llBehaviour).top + findViewById<RoundLinearLayout>(
                            R.id.llExpendMord
                        ).top + findViewById<RoundLinearLayout>(
                            R.id.llExpendMord
                        ).height + resources.getDimension(R.dimen.base_dp_10).toInt()
                    distance -= findViewById<NestedScrollView>(R.id.scrollView).height
                    if (distance < 0) distance = 0
                    findViewById<NestedScrollView>(R.id.scrollView).fling(distance)
                    findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, distance)

                } else {
                    (findViewById<LinearLayout>(R.id.llDiyBehaviour)).setPadding(0, 0, 0, 0)
                }
            } else {
                (findViewById<LinearLayout>(R.id.llDiyBehaviour)).setPadding(0, 0, 0, 0)
            }

        }
    }


    /**
     * mDistance is the grid's offset inside the scroll content. The padding lets the behaviour
     * area scroll to the top: scroll view 1800 − top 200 − (900 + 120) = 580 px, which is above
     * the 30dp minimum, so 580 is applied and cached.
     */
    fun setScrollViewPadding() {
        mDistance =
            findViewById<RoundLinearLayout>(R.id.llBehaviour).top + (findViewById<RecyclerView>(
                R.id.recyclerView
            )).top
        Logger.i("距离：   $mDistance")

        var padding = (findViewById<NestedScrollView>(R.id.scrollView)).height -
                (findViewById<RoundLinearLayout>(R.id.llBehaviour)).top -
                ((findViewById<RoundLinearLayout>(R.id.llExpendMord)).top +
                        findViewById<RoundLinearLayout>(R.id.llExpendMord).height)
        // While collapsed, the cached first value is used, so collapsing returns to the same
        // padding instead of one measured mid-change.
        if (!isExpand) {
            if (mScrollViewRealHeight > 0) {
                padding = mScrollViewRealHeight
            }
        }

        val defPadding = resources.getDimension(R.dimen.base_dp_30).toInt()
        if (padding > defPadding) {
            if (mScrollViewRealHeight == 0) {
                mScrollViewRealHeight = padding
            }
            (findViewById<RoundLinearLayout>(R.id.llBehaviour)).setPadding(0, 0, 0, padding)
        } else {
            (findViewById<RoundLinearLayout>(R.id.llBehaviour)).setPadding(0, 0, 0, defPadding)
        }
    }


    override fun onDestroy() {
        // Drops pending padding and scroll messages, so none of them runs against views that are
        // being torn down.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The body is empty, so this override runs no code on back.
     */
    override fun onBack() {

    }

    override fun getViewModel() = ViewModelProvider(this).get(PunchViewModel::class.java)



    /**
     * Builds a new list on every call by scanning the whole adapter, so it is O(n) for each tap.
     */
    private fun getSelectList(): ArrayList<BehaviorOrTargetEntity> {
        val selectList = ArrayList<BehaviorOrTargetEntity>()
        for (datum in mAdapter.data) {
            if (datum.isSelect) {
                selectList.add(datum)
            }
        }
        return selectList
    }

    /**
     * Created on first access, which happens in initView or initData.
     */
    val mAdapter: TargetBehaviourAdapter by lazy {
        TargetBehaviourAdapter()
    }

    /**
     * Keyboard height is the root height minus the visible frame minus the status bar. Example:
     * 2340 − 1440 − 84 = 816. The status bar height is read by reflection, and 0 is used if that
     * fails.
     */
    private fun getSupportSoftInputHeight(): Int {
        val rect = Rect()
        this.window.decorView.getWindowVisibleDisplayFrame(rect)
        val softInputHeight = window.decorView.rootView.height - (rect.bottom - rect.top)
        // 减去状态栏高度
        val statusBarHeight = try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            val resourceId = field[obj].toString().toInt()
            resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        return softInputHeight - statusBarHeight
    }

    /**
     * Wraps the DTO as an unfinished setup so that the id, and after a save the selected
     * behaviours and step, are recorded through NotificationHelper.
     */
    fun saveStepLocal(punchSaveDTO: PunchSaveDTO) {
        val entity = UncompleteSetEntity()
        entity.clockTarget = punchSaveDTO
        NotificationHelper.setUncompleteSet(entity)
    }

    /**
     * Used 300 ms after the grid is expanded or collapsed; it scrolls the grid's top to the top of
     * the scroll view, using the offset from the last padding pass.
     */
    fun scrollBehaviourToTop(){
        if(mDistance == 0){
            return
        }
        findViewById<NestedScrollView>(R.id.scrollView).fling(mDistance)
        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, mDistance)
    }
}
