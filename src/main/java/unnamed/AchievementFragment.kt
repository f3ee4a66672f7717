/*
 * Shows the user's lit achievement badges in a three-column grid and keeps the host activity's
 * unread count in step. Loading goes through the view model: achievementListInfo delivers the list
 * to updateAchievementList, which toggles the empty text, fills the adapter and reports how many
 * items have isNew equal to 1. Clicking a new item marks it read on the server and locally, then
 * decrements the host's counter; every click on an AchievementEntity opens a details dialog. A
 * readMsgInfo change triggers a reload, and onResume drops pending push extras of message type
 * "3". The host activity must be an AchievementActivity, because it is cast to one.
 */
package unnamed

import com.beldavio.mycommon.fragment.YyLoadSirFragment
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.R
import com.beldavio.harvest.adapter.AchievementAdapter
import com.beldavio.harvest.entity.response.AchievementEntity
import com.beldavio.harvest.entity.response.AchievementRootEntity
import com.beldavio.harvest.ui.achievement.AchievementActivity
import com.beldavio.harvest.viewmodel.HarvestlViewModel
import com.beldavio.mycommon.entity.response.PushExtrasEntity
import com.beldavio.mycommon.widget.CCustomTextView
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import java.util.ArrayList

class AchievementFragment :
    YyLoadSirFragment<HarvestlViewModel>(R.layout.harvest_fragment_achievement) {

    val mAdapter by lazy { AchievementAdapter() }

    override fun needLazy(): Boolean {
        return false
    }

    override fun getViewModel(): HarvestlViewModel {
        return ViewModelProvider(this).get(HarvestlViewModel::class.java)
    }

    override fun onRetryBtnClick() {
        getAllReceiveAchievements()
    }

    override fun prepare() {
        setLoadSir(mRootView?.findViewById<View>(R.id.flParentContent))

    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        immersionBar?.statusBarColor(unnamed.R.color.base_white)
    }

    override fun onResume() {
        super.onResume()
        //3阅读成就
        NotificationHelper.getPushExtras()?.apply {
            if (this.size > 0) {
                val arrayList = ArrayList<PushExtrasEntity>()
                this.forEach {
                    if (!TextUtils.equals("3", it.messageType)) {
                        arrayList.add(it)
                    }
                }
                NotificationHelper.savePushExtras(arrayList)
            }
        }
    }


    override fun initData() {
        mViewModel?.apply {
            // The Boolean value is ignored; any emission just reloads the badge list.
            readMsgInfo?.observe(this@AchievementFragment, {
                onReadStatusChanged(it)
            })
            achievementListInfo?.observe(this@AchievementFragment, {
                updateAchievementList(it)
            })
        }
        getAllReceiveAchievements()
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The load-more callback is empty, and loadMoreEnd(false) marks the list as finished at
        // once. The footer therefore shows only the end text and never loads more pages.
        KSwipeRefreshLayoutUtil.initLoadMore(mAdapter) {}
        mAdapter.loadMoreModule.loadMoreView.apply {
            (this as CustomLoadMoreView).setBottomPadding(resources.getDimension(R.dimen.base_dp_11).toInt())
            (this as CustomLoadMoreView).setEndText("还有更多成就等待您去发现，快去探索吧！")
        }
        mAdapter.loadMoreModule.loadMoreEnd(false)
        mAdapter.setOnItemClickListener { quickAdapter, view, i ->
            onAchievementClicked(quickAdapter, view, i)
        }
    }

    /**
     * 获取所有已经亮起的徽章
     */
    private fun getAllReceiveAchievements() {
        mViewModel?.getAllReceiveAchievements()
    }

    /**
     * 获取已读信息成功
     */
    private fun onReadStatusChanged(it: Boolean?) {
        //获取全部的徽章
        mViewModel?.getAllReceiveAchievements()
    }

    /**
     * 收到所有亮起的徽章信息
     */
    private fun updateAchievementList(data: List<AchievementRootEntity>?) {
        // The empty text is shown for both a null and an empty list.
        requireView().findViewById<CCustomTextView>(R.id.tvEmpty).setVisibility(if (data.isNullOrEmpty()) View.VISIBLE else View.GONE)
        mAdapter.setList(data)
        mAdapter.loadMoreModule.loadMoreEnd(false)
        // The count covers every group's achievementData. For example, groups with isNew flags [1,
        // 0] and [1] give 2, which the activity uses as its starting unread count.
        var unReadLeft = 0
        data?.forEach {
            it.achievementData.forEach { item ->
                if (item.isNew == 1) {
                    unReadLeft++
                }
            }
        }
        (getActivity() as AchievementActivity).setUnreadLeft(unReadLeft)
    }

    private fun onAchievementClicked(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        getActivity().apply {
            // Leaves onAchievementClicked entirely if the fragment is no longer attached to an
            // activity.
            this ?: return
            Logger.i("item :${i}")
            // Clicks on group entries (AchievementRootEntity) are ignored; only single
            // achievements continue.
            if (mAdapter.data[i] is AchievementRootEntity) return
            var item: AchievementEntity = mAdapter.data[i] as AchievementEntity
            if (item.isNew == 1) {
                // The item is marked read on the server, in memory and in the host's counter, and
                // the cell is redrawn. This clears its new marker without reloading the whole
                // list.
                mViewModel?.readAchievements(intArrayOf(item.id))
                item.isNew = 0
                (this as AchievementActivity).setUnreadLeftMinus()
                mAdapter.notifyItemChanged(i)
            }
            AchievementDetailsDialog.Builder(this).setAchievement(item).show()
        }
    }
}
