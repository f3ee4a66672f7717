/*
 * Shows harvest counts on a home screen and animates a mail icon onto the secret mail entry. Each
 * resume or retry asks the view model to reload, and every HomeEntity it emits goes through
 * fillData, which sets the badge icons, count labels and the mail entry. When all items are
 * unlocked and mailStatus is 0, it reports mailStatus 1 through the routed HarvestService and
 * opens a popup. The popup's result posts a delayed flight of a mail image inside a temporary
 * overlay that is removed when the flight ends.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.R
import com.beldavio.harvest.entity.response.HomeEntity
import com.beldavio.harvest.viewmodel.HarvestlViewModel
import com.beldavio.mycommon.entity.AnimDataEntity
import com.beldavio.mycommon.entity.UpdateScrollInfoEntity
import com.beldavio.mycommon.fragment.YyLoadSirFragment
import com.beldavio.mycommon.service.HarvestService
import unnamed.PopupKitBuilder
import unnamed.PopupKitListener
import unnamed.RouteNavigator
import com.beldavio.mycommon.widget.CustomRoundTextView
import com.flyco.roundview.RoundLinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger

@Route(path = "/harvest/HarvestFragment")
class HarvestFragment : YyLoadSirFragment<HarvestlViewModel>(R.layout.harvest_fragment_harvest) {

    /**
     * Last non-null entity, read by the achievement click handler; while it is still null, that
     * bundle carries no counts.
     */
    private var mData: HomeEntity? = null
    /**
     * Main-looper handler, so the delayed flight touches views on the UI thread; onDestroyView
     * clears its queue.
     */
    private val mHandler = android.os.Handler(android.os.Looper.getMainLooper())

    private fun getHomeReapCount() {
        mViewModel?.getHomeReapCount()
    }

    /**
     * A null entity returns early and leaves the views as they are. Example: achievementCount 2
     * plus heartWarmStoryCount 3 gives allReadCount 5, so the gift icon shows and the label reads
     * the formatted string with "5". A sum of 0 picks the not_new icon and hides the label, though
     * its text is still set.
     */
    private fun fillData(it: HomeEntity?) {
        if (it == null) return
        mData = it
        val allReadCount: Int = it.run { achievementCount + heartWarmStoryCount }
        requireView().findViewById<ImageView>(R.id.ivAchievement)
            .setImageResource(if (allReadCount > 0) R.drawable.harvest_ic_home_gift else R.drawable.harvest_ic_home_gift_not_new)
        requireView().findViewById<ImageView>(R.id.ivSecretScroll)
            .setImageResource(if (it.pictureScrollCount > 0) R.drawable.harvest_ic_home_scroll else R.drawable.harvest_ic_home_scroll_not_new)
        requireView().findViewById<CustomRoundTextView>(R.id.tvAchievementNumber)
            .isVisible = allReadCount > 0
        requireView().findViewById<CustomRoundTextView>(R.id.tvSecretScrollNumber).isVisible = it.pictureScrollCount > 0
        requireView().findViewById<CustomRoundTextView>(R.id.tvAchievementNumber)
            .text =
            String.format(resources.getString(R.string.harvest_get_new_achievement), allReadCount.toString())

        requireView().findViewById<CustomRoundTextView>(R.id.tvSecretScrollNumber).text =
            String.format(
                resources.getString(R.string.harvest_get_new_piece),
                it.pictureScrollCount.toString()
            )

        // The mail entry's show() is called only when allUnlockStatus is 1; for other values its
        // visibility is left untouched.
        if (it.allUnlockStatus == 1) {
            requireView().findViewById<RoundLinearLayout>(R.id.llSecretMail).show()
            // Any reload that still returns mailStatus 0 comes through this branch again, and the
            // update is sent before the popup opens.
            if (it.mailStatus == 0) {
                val updateScrollInfoEntity = UpdateScrollInfoEntity()
                updateScrollInfoEntity.mailStatus = 1
                val harvestServiceImpl =
                    ARouter.getInstance().build("/harvest/HarvestServiceImpl")
                        .navigation() as HarvestService
                harvestServiceImpl.updateScrollInfo(updateScrollInfoEntity)
                showMailDialog()
            }
        }
    }


    /**
     * Every emitted value goes to fillData, which drops nulls.
     */
    override fun initData() {
        // 监听首页数据变化
        mViewModel?.homeEntityInfo?.observe(this, { fillData(it) })
    }

    /**
     * Scoped to this fragment, so the same view model instance is reused across configuration
     * changes of this fragment.
     */
    override fun getViewModel(): HarvestlViewModel {
        return ViewModelProvider(this).get(HarvestlViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, requireView().findViewById<View>(R.id.clTitle))
        requireView().findViewById<RoundLinearLayout>(R.id.llSecretMail).onClick {
            //秘密邮箱页面
            RouteNavigator.navigate("/harvest/SecretMailActivity")
        }

        // Passes unread achievement and warm-story counts under the keys the achievement screen
        // receives; both are skipped while mData is null.
        requireView().findViewById<ConstraintLayout>(R.id.llAchievement)
            .onClick {
                val bundle = Bundle()
                mData?.let { bundle.putInt("unReadAchievement", it.achievementCount) }
                mData?.let { bundle.putInt("unReadWarm", it.heartWarmStoryCount) }
                RouteNavigator.navigate("/harvest/AchievementActivity", bundle)
            }

        requireView().findViewById<ConstraintLayout>(R.id.llSecretScroll)
            .onClick {
                //秘密卷轴
                RouteNavigator.navigate("/harvest/SecretScrollActivity")
            }
    }

    fun showMailDialog() {
        // With no attached activity nothing is shown; the popup cannot be dismissed by back or
        // outside taps.
        activity?.let {
            PopupKitBuilder(it)
                .setCancelable(false)
                .setListener(object : PopupKitListener {
                    override fun onResult(
                        isOpen: Boolean,
                        data: AnimDataEntity
                    ) {
                        // Built in code and sized later by addViewToAnimLayout from the popup's
                        // AnimDataEntity.
                        val imageView = ImageView(activity)
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                        imageView.setImageResource(R.drawable.mycommon_harvest_ic_mail)
                        // The 300 ms delay lets the popup close before the image flies;
                        // onDestroyView drops it if the fragment view is gone by then.
                        mHandler.run {
                            postDelayed({
                                zoomImageFromThumb(
                                    imageView,
                                    requireView().findViewById<RoundLinearLayout>(R.id.llSecretMail),
                                    data
                                )
                            }, 300)
                        }
                    }
                })
                .show()
        }
    }

    override fun initSoftKeyboard(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback, including the delayed flight that calls
        // requireView.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun prepare() {
        // Attaches the load-state layer to flParent; if mRootView is null, null is passed.
        setLoadSir(mRootView?.findViewById(R.id.flParent))
    }

    override fun onRetryBtnClick() {
        // Retry runs the same request as onResume.
        getHomeReapCount()
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        immersionBar?.statusBarColor(R.color.base_white)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the counts after returning from the detail screens.
        getHomeReapCount()
    }

    /**
     * Flight animation in progress; set only after start and cleared on end or cancel.
     */
    var mCurrentAnimator: AnimatorSet? = null


    var anim_mask_layout: ViewGroup? = null

    /**
     * Casts the fragment root to ViewGroup and appends a full-size transparent LinearLayout as its
     * last child, so it draws above the other views.
     */
    private fun createAnimLayout(): ViewGroup? {
        val rootView = view as ViewGroup
        val animLayout = LinearLayout(context)
        val lParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        animLayout.layoutParams = lParams
        animLayout.id = Int.MAX_VALUE
        animLayout.setBackgroundResource(android.R.color.transparent)
        rootView.addView(animLayout)
        return animLayout
    }

    /**
     * Does nothing when the view is null or already detached.
     */
    private fun removeAnimLayout(view: View?) {
        // 将动画层从其父布局中移除
        val parent = view?.parent as? ViewGroup
        parent?.removeView(view)
    }

    private fun zoomImageFromThumb(
        startView: View,
        endView: View,
        data: AnimDataEntity
    ) {
        // Cancelling a running set calls its listeners at once, and its onAnimationEnd removes the
        // old overlay before anim_mask_layout is replaced below.
        if (mCurrentAnimator != null) {
            mCurrentAnimator!!.cancel()
        }
        anim_mask_layout = null
        anim_mask_layout = createAnimLayout()
        // The image is added first, then given margins equal to the start location and the popup's
        // width and height.
        anim_mask_layout?.addView(startView)
        val animView: View = addViewToAnimLayout(anim_mask_layout, startView, data)

        // These margins equal data.startLocation and are only logged.
        val w: Int = (animView.layoutParams as LinearLayout.LayoutParams).leftMargin
        val h: Int = (animView.layoutParams as LinearLayout.LayoutParams).topMargin


        Logger.i("w:${w}  h:${h}")

        // A top-left pivot keeps the image's top-left corner on the translated point while it
        // shrinks.
        animView?.pivotX = 0f
        animView?.pivotY = 0f

        //另一个View获取Location
        val outLocation = IntArray(2)
        endView.getLocationOnScreen(outLocation)
        // Example: start (100, 400) and endView at (40, 1200) give translationX −60 and
        // translationY 800.
        val thumbLeft = outLocation[0]
        val thumbTop = outLocation[1]
        // 从起点平移到目标View位置，同时缩小到0.2倍
        val set = AnimatorSet()
        val translationX = ObjectAnimator.ofFloat(
            animView,
            "translationX",
            0f,
            thumbLeft.toFloat() - data.startLocation[0]
        )
        val translationY = ObjectAnimator.ofFloat(
            animView,
            "translationY",
            0f,
            thumbTop.toFloat() - data.startLocation[1]
        )
        // Scales from the current 1 to 0.2, so a 200×200 image ends at 40×40.
        val scaleX = ObjectAnimator
            .ofFloat(
                animView,
                View.SCALE_X,
                0.2f
            )
        val scaleY = ObjectAnimator
            .ofFloat(
                animView,
                View.SCALE_Y,
                0.2f
            )


        set.play(translationX).with(translationY).with(scaleX).with(scaleY)
        // All four animators run together for 800 ms at constant speed.
        set.duration = 800
        set.interpolator = LinearInterpolator()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator?) {
                mCurrentAnimator = null
            }

            // Hides the image, then removes the overlay together with the image it holds.
            override fun onAnimationEnd(animation: Animator?) {
                animView.visibility = View.GONE
                set.cancel()
                animation?.cancel()
                removeAnimLayout(anim_mask_layout)
                mCurrentAnimator = null
            }
        })
        set.start()
        mCurrentAnimator = set
    }

    private fun addViewToAnimLayout(
        parent: ViewGroup?,
        view: View,
        data: AnimDataEntity
    ): View {
        // Uses startLocation as margins inside the overlay and data.width and data.height as size;
        // the same view is returned.
        val w: Int = data.startLocation[0]
        val h: Int = data.startLocation[1]

        val layoutParams =
            LinearLayout.LayoutParams(data.width, data.height)

        layoutParams.leftMargin = w
        layoutParams.topMargin = h

        view.layoutParams = layoutParams
        return view
    }
}
