package unnamed

import com.beldavio.mycommon.fragment.YyLoadSirFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.beldavio.harvest.entity.response.WarmStoryEntity
import com.beldavio.harvest.ui.achievement.AchievementActivity
import com.beldavio.harvest.viewmodel.HarvestlViewModel
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.mycommon.entity.response.PushExtrasEntity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.harvest_fragment_warm_story.*

class WarmStoryFragment : YyLoadSirFragment<HarvestlViewModel>(R.layout.harvest_fragment_warm_story) {

    val mAdapter by lazy { WarmStoryAdapter() }

    override fun getViewModel(): HarvestlViewModel {
        return ViewModelProvider(this).get(HarvestlViewModel::class.java)
    }

    override fun needLazy(): Boolean {
        return false
    }

    override fun initData() {
        // 数据变化 刷新数据
        mViewModel?.readMsgInfo?.observe(this, Observer { onReadMsgChanged(it) })
        mViewModel?.warmStoryListInfo?.observe(this, Observer { updateWarmStoryList(it) })
        getAllHeartWarmStory()
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter

        KSwipeRefreshLayoutUtil.initLoadMore(mAdapter) { onLoadMoreNoop() }

        // 设置加载更多
        (mAdapter.loadMoreModule.loadMoreView as CustomLoadMoreView).setEndTextSize(resources.getDimension(R.dimen.base_dp_14).toInt())
        (mAdapter.loadMoreModule.loadMoreView as CustomLoadMoreView).setEndText("还有更多故事等待您去发现，快去探索吧！")

        mAdapter.loadMoreModule.loadMoreEnd(false)

        //adapter设置点击事件
        mAdapter.setOnItemClickListener { adpter, view, position ->
            onWarmStoryClicked(adpter, view, position)
        }
    }

    private fun onLoadMoreNoop() {
        // 不做任何事
    }

    override fun onRetryBtnClick() {
        getAllHeartWarmStory()
    }

    override fun prepare() {
        setLoadSir(mRootView?.findViewById(R.id.flParentContent))
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        immersionBar?.statusBarColor(R.color.base_white)
    }

    /**
     * 移除类型为 4 的推送消息
     */
    override fun onResume() {
        super.onResume()
        val msgList = NotificationHelper.getPushExtras()
        if (msgList != null && msgList.isNotEmpty()) {
            val realMsgList = ArrayList<PushExtrasEntity>()
            for (entity in msgList) {
                if (!TextUtils.equals("4", entity.messageType)) {
                    realMsgList.add(entity)
                }
            }
            NotificationHelper.savePushExtras(realMsgList)
        }
    }

    private fun updateWarmStoryList(list: List<WarmStoryEntity>?) {
        tvEmpty.visibility = if (list != null && list.isNotEmpty()) View.GONE else View.VISIBLE
        mAdapter.setList(list)
        mAdapter.loadMoreModule.loadMoreEnd(false)

        //刷新未读消息提示
        var unReadCount = 0
        for (d in list.orEmpty()) {
            if (d.isNew == 1) {
                unReadCount++
            }
        }
        (activity as AchievementActivity).setUnreadRight(unReadCount)
    }

    /**
     * 消息点击事件
     */
    private fun onWarmStoryClicked(adpter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = activity
        if (activity != null) {
            // 点击后设置为已读
            if (mAdapter.data[position].isNew == 1) {
                mViewModel?.readHeartWarmStorys(intArrayOf(mAdapter.data[position].id))
                mAdapter.data[position].isNew = 0
                (activity as AchievementActivity).setUnreadRightMinus()
                //刷新单条数据
                mAdapter.notifyItemChanged(position)
            }

            // 跳转并携带数据
            val mycommonVideoEntity = MycommonVideoEntity()
            mycommonVideoEntity.id = (mAdapter.data[position].audioOrVideoId).toString()
            mycommonVideoEntity.url = mAdapter.data[position].url
            mycommonVideoEntity.title =mAdapter.data[position].title
            mycommonVideoEntity.content = mAdapter.data[position].content
            mycommonVideoEntity.mediaType = mAdapter.data[position].playType
            mycommonVideoEntity.type = 5
            val bundle = Bundle()
            bundle.putParcelable("mData", mycommonVideoEntity)
            if (mAdapter.data[position].playType == 2) { // 视频类型
                RouteNavigator.navigate("/player/VideoPlayBackActivity", bundle)
            } else if (mAdapter.data[position].playType == 1) {
                RouteNavigator.navigate("/player/AudioPlayActivity", bundle)
            }
        }
    }

    /**
     * 获取暖心故事列表
     */
    private fun getAllHeartWarmStory() {
        mViewModel?.getAllHeartWarmStory()
    }

    /**
     * 已读信息变化 重新获取暖心故事
     */
    private fun onReadMsgChanged(isSuc: Boolean?) {
        mViewModel?.getAllHeartWarmStory()
    }

}
