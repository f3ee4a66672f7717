/*
 * Runs the third creation step for a check-in target, where the user picks or adds one behaviour
 * in a two-column grid and submits it. The view model loads the behaviour list, adds and deletes
 * entries, and creates the target; the observers registered in initData put those results into the
 * adapter and open the next step. A main-thread handler, fed with delayed messages from the expand
 * toggle, deletions and list loads, recomputes bottom padding on the scroll area and then scrolls
 * the list toward the top. A global layout listener measures the soft keyboard and pads the
 * custom-input row so that it stays above the keyboard. currentSelectPosition holds the single
 * selected index and must be shifted whenever items are inserted or removed ahead of it.
 */
package com.beldavio.punchclock.ui.target

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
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
import com.beldavio.punchclock.R
import com.beldavio.punchclock.adapter.TargetBehaviourAdapter
import com.beldavio.punchclock.entity.request.AddBehaviourDTO
import com.beldavio.punchclock.viewmodel.PunchViewModel
import com.flyco.roundview.RoundLinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import unnamed.NotificationHelper
import unnamed.RouteNavigator
import unnamed.ScreenUtils
import unnamed.DensityUtil
import com.beldavio.common.utils.ToastUtil
import unnamed.FontManager
import unnamed.ViewUtils
import unnamed.onClick
import java.lang.ref.WeakReference

/**
 * 创建打卡目标-第三步-打卡行为填写
 */
@Route(path = "/punch/PunchclockTargetSetStepThreeActivity")
class PunchclockTargetSetStepThreeActivity : ExtendedTitleBgF1Activity<PunchViewModel>(R.layout.punchclock_activity_target_set_step_three) {
    /**
     * Filled by ARouter injection, then overwritten in initView from the intent's "data" bundle;
     * that bundle's value is the one used when submitting.
     */
    @JvmField
    @Autowired(name = "punchSaveDTO")
    var punchSaveDTO: PunchSaveDTO = PunchSaveDTO()
    /**
     * Adapter index of the single selected behaviour; -1 means nothing is selected, and
     * submitTarget refuses to continue in that case.
     */
    var currentSelectPosition = -1

    val mAdapter by lazy { TargetBehaviourAdapter() }

    /**
     * True while the grid shows every row (WRAP_CONTENT height); false while it is capped at three
     * times base_dp_68.
     */
    var isExpand = false
    /**
     * Set to true only on the first tap on an item's content; it is never reset in this class.
     */
    var isConfirmEnable = false
    /**
     * Set once, after the first layout, by the position check in initKeyboardListener; read by the
     * keyboard listener.
     */
    var isNavigationBarIsShow = false
    /**
     * Scroll offset of the grid inside the scroll view, computed by setScrollViewPadding; 0 means
     * not yet computed, and scrollBehaviourToTop then does nothing.
     */
    var mDistance = 0
    /**
     * Cached collapsed value of availableHeight, stored the first time it exceeds base_dp_30 and
     * reused while collapsed, so later layouts of the expanded grid do not change the collapsed
     * padding.
     */
    var mScrollViewRealHeight = 0 //scrollView的真实内容可显示高度
    /**
     * Base delay for handler messages; with 300 ms, expanding recomputes padding after 100 ms
     * (delayMillis / 3) and scrolls after 300 ms, once the new layout has been applied.
     */
    var delayMillis = 300L
    /**
     * Runs on the main looper and holds the activity only weakly, so pending delayed messages do
     * not keep a finished activity alive.
     */
    var mHandler: Handler = WithoutLeakHandler(this)

    @SuppressLint("CheckResult")
    override fun initView() {
        // Precondition: the launching intent must carry a bundle under "data" with a parcelable
        // "punchSaveDTO"; otherwise the !! throws.
        punchSaveDTO = intent.getBundleExtra("data")?.getParcelable("punchSaveDTO")!!
        ImmersionBar.setTitleBar(this, findViewById<ConstraintLayout>(R.id.clTitle))

        initKeyboardListener()
        // Toggles the grid. Expanding sets WRAP_CONTENT and recomputes padding after the layout
        // pass. Collapsing queues the padding recomputation first and then sets the fixed
        // three-row height. Either way, the scroll to the grid follows at delayMillis.
        findViewById<RoundLinearLayout>(R.id.llExpendMord).onClick {
            if (!isExpand) {
                isExpand = true
                val params = findViewById<RecyclerView>(R.id.recyclerView).layoutParams
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                findViewById<RecyclerView>(R.id.recyclerView).layoutParams = params
                findViewById<CCustomTextView>(R.id.tvExpendMord).text = resources.getString(R.string.punchclock_pack_up_more_behaviors)
                findViewById<ImageView>(R.id.ivExpendMord).setImageResource(R.drawable.punchclock_ic_arrow_up)
                mHandler.sendEmptyMessageDelayed(SETTING_SCROLL_PADDING_CODE, delayMillis / 3)
            } else {
                isExpand = false
                mHandler.sendEmptyMessage(SETTING_SCROLL_PADDING_CODE)
                adjustRecyclerHeight(false)
                findViewById<CCustomTextView>(R.id.tvExpendMord).text = resources.getString(R.string.punchclock_expand_more_behaviors)
                findViewById<ImageView>(R.id.ivExpendMord).setImageResource(R.drawable.punchclock_ic_arrow_down)
            }
            mHandler.sendEmptyMessageDelayed(SCROLL_BEHAVIOUR_TO_TOP, delayMillis)
        }

        // Builds the step indicator: a bold "3" followed by a regular "/5".
        findViewById<TextView>(R.id.tvStep).text = SpanUtil().append("3")
            .setTypeface(FontManager.bold()!!)
            .append("/5")
            .setTypeface(FontManager.regular()!!)
            .setFontSize(resources.getDimension(R.dimen.base_sp_24).toInt())
            .create()

        findViewById<CCustomTextView>(R.id.tvConfirm).onClick {
            submitTarget()
        }

        // Adds a behaviour on IME Send or Done, on an Enter key-down, or on any action that
        // arrives without a key event, and only when the field is not empty. Returning true
        // consumes every action, including Enter key-up, which does nothing.
        findViewById<PunchclockEditText>(R.id.etBehaviour).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                /*判断是否是“SEND”、“DONE”键或回车键*/
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || event != null
                    && event.keyCode == KeyEvent.KEYCODE_ENTER
                    && event.action == KeyEvent.ACTION_DOWN
                ) {
                    Logger.e("onKey: 按下回车键")
                    if (!TextUtils.isEmpty(findViewById<PunchclockEditText>(R.id.etBehaviour).text.toString())) {
                        addBehaviour()
                    }
                } else if (event == null) {
                    if (!TextUtils.isEmpty(findViewById<PunchclockEditText>(R.id.etBehaviour).text.toString())) {
                        addBehaviour()
                    }
                }
                return true
            }
        })

        // The grid never scrolls by itself; the enclosing NestedScrollView scrolls it, and its
        // visible height comes from the layout params set on expand and collapse.
        val mLayoutManager: GridLayoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Names longer than four characters take both columns; for example, a 4-character name
        // uses one span and a 7-character name uses two, so it sits on its own row.
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val characterCount: Int = mAdapter.data.get(position).name.length
                return if (characterCount > 4) 2 else 1
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Delete icons remove the item. Taps on the content give single selection: tapping the
        // selected item does nothing, and tapping another item clears the old selection (an index
        // of -1 skips this) and selects the tapped one.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivDelete) {
                deleteBehaviour(position)
            } else if (view.id == R.id.tvContent) {
                if (!isConfirmEnable) {
                    isConfirmEnable = true
                    findViewById<CCustomTextView>(R.id.tvConfirm).isSelected = true
                }
                
                if (mAdapter.data[position].isSelect) { //当前选中项点击
                    // 什么都不做
                } else { //不是选中项点击
                    if (currentSelectPosition >= 0) {
                        mAdapter.data[currentSelectPosition].isSelect = !mAdapter.data[currentSelectPosition].isSelect
                        mAdapter.notifyItemChanged(currentSelectPosition)
                    }
                    currentSelectPosition = position
                    mAdapter.data[position].isSelect = !mAdapter.data[position].isSelect
                    mAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun initKeyboardListener() {
        // Posted so that clParent has been measured. If its bottom edge on screen lies above the
        // screen height, the gap is taken to be a navigation bar.
        findViewById<ConstraintLayout>(R.id.clParent).post {
            val location = IntArray(2)
            findViewById<ConstraintLayout>(R.id.clParent).getLocationOnScreen(location)
            if (location[1] + findViewById<ConstraintLayout>(R.id.clParent).height < ScreenUtils.getScreenHeight(this)) {
                //虚拟按键开启
                isNavigationBarIsShow = true
                Logger.i("虚拟按键开启")
            } else {
                isNavigationBarIsShow = false
                Logger.i("虚拟按键无")
            }
        }

        val decorView: View = this@PunchclockTargetSetStepThreeActivity.window.decorView
        val contentView: View = findViewById(Window.ID_ANDROID_CONTENT)
        // The listener is added to the decor view's tree and is not removed in this class, so it
        // runs on every global layout while the activity lives.
        decorView.viewTreeObserver.addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView))
    }

    private fun getGlobalLayoutListener(decorView: View, contentView: View): ViewTreeObserver.OnGlobalLayoutListener {
        // Pads llDiyBehaviour by the keyboard height minus the bottom bar (and minus the
        // navigation bar, when one was detected), then scrolls to just below llExpendMord. For
        // example, keyboard 900 px, llBottom 150 px and nav bar 120 px give 630 px of padding. A
        // negative result, or no keyboard, clears the padding.
        return ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)

            //计算出键盘弹出高度
            val supportSoftInputHeight: Int = getSupportSoftInputHeight()

            if (supportSoftInputHeight > 0) {
                Logger.i("${supportSoftInputHeight - DensityUtil.px2dp(BaseApplication.getContext(), DensityUtil.dp2px(BaseApplication.getContext(), (BaseApplication.getContext().resources.getDimension(R.dimen.base_dp_56))))}" + "  " + ImmersionBar.getNavigationBarHeight(this))
                var bottomHeight = supportSoftInputHeight - findViewById<LinearLayout>(R.id.llBottom).height
                // When the bottom bar edge was found above the screen bottom at startup, the
                // navigation bar height from ImmersionBar is also subtracted, since that space is not
                // covered by the keyboard.
                if (isNavigationBarIsShow) {
                    bottomHeight -= ImmersionBar.getNavigationBarHeight(this)
                }
                if (bottomHeight >= 0) {
                    //键盘弹出的时候
                    findViewById<LinearLayout>(R.id.llDiyBehaviour).setPadding(0, 0, 0, bottomHeight)
                    val margin: Int = resources.getDimension(R.dimen.base_dp_10).toInt()

                    var distance: Int = findViewById<RoundLinearLayout>(R.id.llBehaviour).top +
                            findViewById<RoundLinearLayout>(R.id.llExpendMord).top +
                            findViewById<RoundLinearLayout>(R.id.llExpendMord).height
                    val scrollHeight: Int = findViewById<NestedScrollView>(R.id.scrollView).height
                    // Clamps the target so the scroll view is never asked to move to a negative
                    // offset.
                    if (distance < 0) {
                        distance = 0
                    }

                    // Starts a fling and then a smooth scroll to the same offset, so the view ends
                    // at distance.
                    findViewById<NestedScrollView>(R.id.scrollView).fling(distance) //移动到可视区域
                    findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, distance)
                } else {
                    findViewById<LinearLayout>(R.id.llDiyBehaviour).setPadding(0, 0, 0, 0)
                }
            } else { //键盘关闭的时候
                findViewById<LinearLayout>(R.id.llDiyBehaviour).setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Keyboard height = root view height − status bar − visible frame height. For example, root
     * 2400 px, visible frame 80..1500 (1420 px) and status bar 80 px give 900 px.
     */
    private fun getSupportSoftInputHeight(): Int {
        val r = Rect()

        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */window.decorView.getWindowVisibleDisplayFrame(r)
        //获取屏幕的高度
        val screenHeight: Int = window.decorView.rootView.height
        //计算内容部分高度
        val contentHeight = r.bottom - r.top
        //计算状态栏的高度
        var statusBarHeight = 0
        // Reads the status bar height through reflection on the platform's internal dimen class;
        // if any step throws, statusBarHeight stays 0 and the result grows by the status bar
        // height.
        try {
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            val height = clazz.getField("status_bar_height")[`object`].toString()
            statusBarHeight = resources.getDimensionPixelSize(height.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //获得键盘高度
        return screenHeight - statusBarHeight - contentHeight
    }

    @SuppressLint("CheckResult")
    private fun adjustRecyclerHeight(adjustScroll: Boolean) {
        val params = findViewById<RecyclerView>(R.id.recyclerView).layoutParams
        // Collapsed height is three times base_dp_68; together with canScrollVertically false,
        // only that much of the grid is visible.
        params?.height = resources.getDimension(R.dimen.base_dp_68).toInt() * 3
        findViewById<RecyclerView>(R.id.recyclerView).layoutParams = params
        // Padding is recomputed only after the delay, once the new height has been laid out.
        if (adjustScroll){
            mHandler.sendEmptyMessageDelayed(SETTING_SCROLL_PADDING_CODE, delayMillis)
        }
    }

    /**
     * Requires a selection; otherwise it shows a toast and sends nothing. The result arrives
     * through the getCreatePunchTargetInfo observer in initData.
     */
    private fun submitTarget(){
        if (currentSelectPosition < 0) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.punchclock_please_select_one_new_target))
            return
        }
        punchSaveDTO.target = mAdapter.data[currentSelectPosition].name
        punchSaveDTO.step = 3
        mBaseViewModel?.createPunchTarget(punchSaveDTO)
    }

    override fun onBack() {
    }

    override fun initData() {
        // Replaces the whole list, collapses the grid height and schedules padding. The scroll
        // area, the input row and the bottom bar are shown only after the first result.
        mBaseViewModel?.getCriticalBehaviorInfo()?.observe(this, {
            mAdapter.setList(it)
            adjustRecyclerHeight(true)
            ViewUtils.show(findViewById<NestedScrollView>(R.id.scrollView))
            ViewUtils.show(findViewById<LinearLayout>(R.id.llDiyBehaviour))
            ViewUtils.show(findViewById<LinearLayout>(R.id.llBottom))

        })

        // A newly created behaviour is inserted at index 0, so an existing selection moves down by
        // one to keep pointing at the same item.
        mBaseViewModel?.getAddBehaviourInfo()?.observe(this, {
            if (currentSelectPosition != -1) {
                currentSelectPosition += 1
            }
            it.type = "2"
            mAdapter.addData(0, it)
            if (!isExpand) {
                findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            }
        })

        // On success, stores the returned id in the DTO, opens step four with it, saves the DTO as
        // an unfinished setup and closes this screen.
        mBaseViewModel?.getCreatePunchTargetInfo()?.observe(this, {
            val bundle = Bundle()
            punchSaveDTO.id = it.data
            punchSaveDTO.isUpdateTarget = false
            bundle.putParcelable("punchSaveDTO", punchSaveDTO)
            RouteNavigator.navigate("/punch/PunchclockTargetSetStepFourActivity", bundle)
            saveStepLocal()
            finish()
        })
        // Called only after all three observers are registered.
        mBaseViewModel?.getTargetList()
    }

    override fun onDestroy() {
        // Drops queued padding and scroll messages so that none runs against a destroyed view
        // hierarchy.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getViewModel(): PunchViewModel = ViewModelProvider(this).get(PunchViewModel::class.java)

    /**
     * Sends the typed text with "1" and clears the field at once; the new item appears only when
     * getAddBehaviourInfo emits.
     */
    private fun addBehaviour() {
        mBaseViewModel?.addCriticalBehavior(AddBehaviourDTO(findViewById<PunchclockEditText>(R.id.etBehaviour).text.toString(), "1"))
        findViewById<PunchclockEditText>(R.id.etBehaviour).setText("")
        hideSoftKeyboard()
    }

    /**
     * Removes the item locally without waiting for the server. The selection index is then fixed
     * up: for example, with item 5 selected, deleting 2 moves the selection to 4, and deleting the
     * selected item clears it.
     */
    private fun deleteBehaviour(position: Int) {
        mBaseViewModel?.deleteCriticalBehavior(mAdapter.data[position].id)
        mAdapter.removeAt(position)
        //当删除项在当前选中项前面时，当前选中项位置变更
        if (currentSelectPosition == position) {
            currentSelectPosition = -1
        } else if (currentSelectPosition > position) {
            currentSelectPosition = currentSelectPosition - 1
        }
        mHandler.sendEmptyMessageDelayed(SETTING_SCROLL_PADDING_CODE, delayMillis)
    }

    /**
     * Stores the current DTO through NotificationHelper as an unfinished target setup.
     */
    fun saveStepLocal() {
        val uncompleteSetEntity = UncompleteSetEntity()
        uncompleteSetEntity.clockTarget = punchSaveDTO
        NotificationHelper.setUncompleteSet(uncompleteSetEntity)
    }

    /**
     * 设置行为让其滑动到距离顶部的距离
     */
    fun scrollBehaviourToTop() {
        // 0 means setScrollViewPadding has not yet produced an offset.
        if (mDistance == 0) {
            return
        }
        findViewById<NestedScrollView>(R.id.scrollView).fling(mDistance) //移动到可视区域
        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, mDistance)
    }

    /**
     * mDistance is the grid's offset inside the scroll content. availableHeight is what remains of
     * the scroll view's height below llExpendMord; it becomes bottom padding (at least base_dp_30)
     * so the content stays long enough to scroll the grid to the top. For example, scroll 1200,
     * llBehaviour.top 200, llExpendMord top 600 and height 100 give 300 px.
     */
    fun setScrollViewPadding() {
        //容器距离顶部 = 容器上边距 + RecyclerView上边距
        mDistance = findViewById<RoundLinearLayout>(R.id.llBehaviour).top +
                    findViewById<RecyclerView>(R.id.recyclerView).top
        Logger.i("距离：   " + mDistance)
        val scrollHeight: Int = findViewById<NestedScrollView>(R.id.scrollView).height
        //容器离屏可显示高度 = 容器高度 - 容器上边距 - 内容高度 - 内容下边距
        var availableHeight = (scrollHeight - findViewById<RoundLinearLayout>(R.id.llBehaviour).top
                                               - findViewById<RoundLinearLayout>(R.id.llExpendMord).top
                                               - findViewById<RoundLinearLayout>(R.id.llExpendMord).height)
        // While collapsed, the cached first value is used, so the padding does not depend on the
        // current layout.
        if (!isExpand) {
            if (mScrollViewRealHeight > 0) {
                availableHeight = mScrollViewRealHeight
            }
        }
        val dp30 = resources.getDimension(R.dimen.base_dp_30).toInt()
        Logger.i("mScrollViewRealHeight:" + mScrollViewRealHeight + "   mScrollViewRealHeight:" + availableHeight + "  dp30:" + dp30)
        if (availableHeight > dp30) {
            if (mScrollViewRealHeight == 0) {
                mScrollViewRealHeight = availableHeight
            }
            findViewById<RoundLinearLayout>(R.id.llBehaviour)
                .setPadding(0,0,0,availableHeight)
        } else {
            findViewById<RoundLinearLayout>(R.id.llBehaviour)
                .setPadding(0,0,0,dp30)
        }
    }

    companion object {
        /**
         * what codes read by WithoutLeakHandler; they must stay distinct.
         */
        const val SCROLL_BEHAVIOUR_TO_TOP = 100+2 //滑动行为到顶部
        const val SETTING_SCROLL_PADDING_CODE = 100 //设置scrollView的padding值
        const val SUB_DATA_CODE = 100+1 //重置行为列表高度

        class WithoutLeakHandler(activity: PunchclockTargetSetStepThreeActivity) :
            Handler(Looper.getMainLooper()) {
            private val activityReference: WeakReference<PunchclockTargetSetStepThreeActivity>

            init {
                activityReference = WeakReference(activity)
            }

            /**
             * Messages that arrive after the activity has been collected are ignored; unknown what
             * values fall through the when.
             */
            override fun handleMessage(msg: Message) {
                if (activityReference.get() == null) {
                    return
                }
                val activity: PunchclockTargetSetStepThreeActivity? = activityReference.get()
                //弱引用的处理好麻烦呀～
                when (msg.what) {
                    SCROLL_BEHAVIOUR_TO_TOP -> activity?.scrollBehaviourToTop()
                    SETTING_SCROLL_PADDING_CODE -> {
                        activity?.setScrollViewPadding() //设置scrollView的padding值
                    }
                    SUB_DATA_CODE -> activity?.adjustRecyclerHeight(true)
                }
            }
        }
    }

}
