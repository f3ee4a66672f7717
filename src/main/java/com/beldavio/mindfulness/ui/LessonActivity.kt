/*
 * Shows one course's details: the caller passes it as a parcelable "entity" inside the "data"
 * bundle, and it fills in the header, tags, difficulty rating and a two-page pager with a detail
 * fragment and a list fragment. Two custom tabs and the ViewPager share changeTabSelect, so
 * clicking a tab and swiping both lead to the same tab styling. The activity also listens for
 * MainDialogEvent on the event bus and, whenever it is resumed, looks through the stored push
 * extras for one reward entry to open on the harvest achievement screen.
 */
package com.beldavio.mindfulness.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.adapter.CommonPagerAdapter
import com.beldavio.common.views.click.CTextView
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.entity.response.CurriculumDTO
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.beldavio.mycommon.entity.response.PushExtrasEntity
import com.beldavio.mycommon.event.MainDialogEvent
import com.beldavio.mycommon.ui.ExtendedTitleBgYellowActivity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.autoflowlayout.AutoFlowLayout
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.willy.ratingbar.BaseRatingBar
import io.reactivex.disposables.Disposable
import unnamed.ActivityStackManager
import unnamed.AutoFlowAdapter
import unnamed.EventBusHelper
import unnamed.FontManager
import unnamed.ImageLoader
import unnamed.JsonUtils
import unnamed.LessonDetailFragment
import unnamed.LessonListFragment
import unnamed.NotificationHelper
import unnamed.RouteNavigator
import unnamed.hide
import unnamed.onClick
import unnamed.show

/**
 * Desc：   课程详情
 */
@Route(path = "/mind/LessonActivity")
class LessonActivity :
    ExtendedTitleBgYellowActivity<MindFulNessViewmodel>(R.layout.mindfulness_activity_lesson) {

    /**
     * Set true in onResume and false in onPause, so bus events only open the reward screen while
     * this activity is in the foreground.
     */
    private var isResume = false
    /**
     * Subscription to MainDialogEvent, held so onDestroy can release it.
     */
    private var mainDialogEvent: Disposable? = null
    /**
     * Index 0 is the detail fragment and index 1 the list fragment; tab positions 0 and 1 map
     * straight onto these indexes.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private var mAdapter: CommonPagerAdapter? = null
    private var mData: CurriculumDTO? = null

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so it survives configuration
     * changes for this screen only.
     */
    override fun getViewModel(): MindFulNessViewmodel {
        return ViewModelProvider(this).get(MindFulNessViewmodel::class.java)
    }

    override fun getTitleResId(): Int {
        return R.string.mindfulness_lesson_details
    }

    override fun initView() {
        findViewById<CTextView>(R.id.tvTabLeft).onClick {
            changeTabSelect(0)
        }

        findViewById<CTextView>(R.id.tvTabRight).onClick {
            changeTabSelect(1)
        }

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                changeTabSelect(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    override fun initData() {
        // Read here, since the base activity runs initData before initView.
        // The screen cannot work without the entity: a missing bundle or entity throws here
        // instead of leaving mData null.
        mData = intent.getBundleExtra("data")?.getParcelable<CurriculumDTO>("entity")!!
        // Subscribed after mData is assigned, so any event handler can rely on the entity being
        // loaded.
        registerEvent()

        mData?.run {
            Logger.i(JsonUtils.toJson(mData))

            initViewPager()
            initAutoFlowLayout()

            // Difficulty is shown as stars; for example, a difficulty of 3 becomes a rating of
            // 3.0.
            findViewById<BaseRatingBar>(R.id.rbStar).rating = mData!!.difficulty.toFloat()
            findViewById<CCustomTextView>(R.id.tvTitle).text = mData?.name
            // The course count string comes from a resource format with a string argument, so
            // resourcesCount is converted with toString first.
            findViewById<CCustomTextView>(R.id.tvLessonNumber).text =
                String.format(
                    getResources().getString(R.string.mindfulness_format_course_count),
                    mData?.resourcesCount.toString()
                )

            ImageLoader.load(mData?.cover, findViewById<ImageView>(R.id.ivImg))
        }

    }


    /**
     * Clearing first keeps the list at exactly two fragments if this runs again.
     */
    private fun initViewPager() {
        fragments.clear()
        fragments.add(LessonDetailFragment(mData!!))

        fragments.add(LessonListFragment(mData?.id.toString()))


        mAdapter = CommonPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter

        // The screen opens on the list tab rather than the detail tab.
        changeTabSelect(1)
    }

    /**
     * Events that arrive while paused are dropped, but onResume calls showDialog anyway, so a
     * stored entry is still handled on return.
     */
    private fun registerEvent() {
        mainDialogEvent = EventBusHelper.getInstance().toObservable(MainDialogEvent::class.java)
            .subscribe {
                if (isResume) {
                    showDialog()
                }
            }
    }

    /**
     * completion fills in each postcard's destination class, which the check below compares with
     * the class of the activity on top of the stack.
     */
    private fun showDialog() {
        val achievement = ARouter.getInstance().build("/harvest/GetAchievementActivity")
        LogisticsCenter.completion(achievement)

        val pieces = ARouter.getInstance().build("/harvest/GetPiecesActivity")
        LogisticsCenter.completion(pieces)

        // 判断当前页面是否是获取神秘奖励和恭喜获得页面
        // 只有在这两个页面不是的时候才弹
        if (ActivityStackManager.getInstance().currentActivity()::class.java == achievement.getDestination()
            || ActivityStackManager.getInstance().currentActivity()::class.java == pieces.getDestination()
        ) {
            // 神秘奖励和恭喜获得打开的时候就不弹了
            return
        }

        // Only the first entry with messageType "3" or "4" that came from the notes page is
        // handled per call. That entry alone is removed and the remaining list is saved back, so a
        // later resume can pick up the next one.
        val data = NotificationHelper.getPushExtras()
        var entity: PushExtrasEntity? = null
        for (it in data) {
            if (TextUtils.equals(
                    "4",
                    it.messageType
                ) || TextUtils.equals("3", it.messageType)
            ) {
                if (TextUtils.equals(it.fromPager, "/mind/PostNotesActivity")) {
                    entity = it
                    break
                }
            }
        }
        if (entity != null) {
            // 证明的确找到当前页面的手记
            RouteNavigator.navigate("/harvest/GetAchievementActivity", entity.messageType)
            data.remove(entity)
            NotificationHelper.savePushExtras(data)
        }
    }

    /**
     * Lazy, so the view is looked up once, on the first use in initAutoFlowLayout.
     */
    private val autoFlowLayout by lazy {
        findViewById<AutoFlowLayout<String>>(R.id.autoFlowLayout)
    }

    fun initAutoFlowLayout() {

        val test = ArrayList<String>()
        test.add("睡眠")
        test.add("睡眠")

        // Old tag views are cleared before the new adapter is set, so calling this again does not
        // leave earlier tags on screen.
        autoFlowLayout.clearViews()


        autoFlowLayout.setAdapter(object : AutoFlowAdapter<String>(mData?.practiceTypeList) {
            override fun getView(position: Int): View {
                val view: View = View.inflate(
                    this@LessonActivity, R.layout.mindfulness_item_tag, null
                )
                // Each tag is read through getMData at the time its view is built, using the same
                // practiceTypeList that sizes the adapter.
                view.findViewById<RoundTextView>(R.id.tvContent).text =
                    getMData()?.practiceTypeList?.get(position)
                return view
            }
        })
    }


    /**
     * Position 0 selects the left tab, and any other value is styled as the right tab. A tab click
     * sets the page, which fires onPageSelected and comes back here with the same position, so
     * that second pass only applies the same styling again.
     */
    private fun changeTabSelect(
        position: Int
    ) {
        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(position, true)

        // 动态设置left Image
        findViewById<AppCompatImageView>(R.id.ivTabLeftBg).run {
            if (0 == position) {
                this.show()
            } else {
                this.hide()
            }
        }

        // 动态设置right Image
        findViewById<ImageView>(R.id.ivTabRightBg).run {
            if (0 == position) {
                this.hide()
            } else {
                this.show()
            }
        }

        findViewById<CTextView>(R.id.tvTabLeft).run {
            this.typeface = if (0 == position) {
                FontManager.bold()
            } else {
                FontManager.regular()
            }
        }

        findViewById<CTextView>(R.id.tvTabRight).run {
            this.typeface = if (0 == position) {
                FontManager.regular()
            } else {
                FontManager.bold()
            }
        }

        // 动态设置container background
        val rightRadius: Int =
            getResources().getDimension(R.dimen.base_dp_20).toInt()

        // The rounded corner sits on the side away from the selected tab: radius base_dp_20 goes
        // through setCornerRadius_TL when the right tab is selected and through setCornerRadius_TR
        // when the left one is, the other being set to 0.
        findViewById<RoundLinearLayout>(R.id.llViewPager).delegate.setCornerRadius_TL(if (0 == position) 0 else rightRadius)

        findViewById<RoundLinearLayout>(R.id.llViewPager).delegate.setCornerRadius_TR(if (0 == position) rightRadius else 0)

    }

    /**
     * Used by the tag adapter's getView to read the current course.
     */
    fun getMData(): CurriculumDTO? {
        return mData
    }

    fun setMData(data: CurriculumDTO?) {
        mData = data;
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bus subscription so no event reaches this activity after it is destroyed.
        unSubscribeRxBus(mainDialogEvent)
    }


    override fun onPause() {
        isResume = false
        super.onPause()
    }

    override fun onResume() {
        // The flag is set before showDialog, so events arriving from now on are handled. Each
        // return to this screen also checks the stored push extras again.
        isResume = true
        super.onResume()

        showDialog()
    }

    override fun addStatusBarConfig(op: ImmersionBar?) {
        super.addStatusBarConfig(op)

        op?.run {
            // The status bar color is set to white on top of the base configuration.
            this.statusBarColor(R.color.base_white)
        }
    }
}
