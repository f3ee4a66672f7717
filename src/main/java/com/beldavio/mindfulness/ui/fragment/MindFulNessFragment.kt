/*
 * Hosts the mindfulness courses list as a child fragment and mirrors network failures into the
 * page's load state. The child fragment is built through ARouter in initView and placed into
 * flcontent. An event-bus subscription made in initData writes each NetworkAnomalyEvent type into
 * the view model's pageStatus, and onDestroy disposes that subscription. The retry button does not
 * reload this fragment; it asks the child to fetch its curriculum list again.
 */
package com.beldavio.mindfulness.ui.fragment

import com.beldavio.mycommon.fragment.YyLoadSirFragment
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.beldavio.mycommon.event.NetworkAnomalyEvent
import unnamed.R
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.Disposable
import androidx.lifecycle.ViewModelProvider
import unnamed.EventBusHelper
import unnamed.RouteNavigator
import unnamed.onClick
import kotlinx.android.synthetic.main.mindfulness_fragment_mindfulness.*

@Route(path = "/mindfulness/MindFulNessFragment")
class MindFulNessFragment : YyLoadSirFragment<MindFulNessViewmodel>(R.layout.mindfulness_fragment_mindfulness) {
    // Kept so that onDestroy can dispose the event-bus subscription that registerEvent creates.
    private var mNetworkAnomalyEvent: Disposable? = null
    // Kept after initView so that onRetryBtnClick can reach the child; it stays null until
    // initView runs, and the safe call there then does nothing.
    private var mMindfulnessCoursesFragment: MindfulnessCoursesFragment? = null

    override fun getViewModel(): MindFulNessViewmodel {
        return ViewModelProvider(this).get(MindFulNessViewmodel::class.java)
    }

    private fun registerEvent() {
        mNetworkAnomalyEvent = EventBusHelper.getInstance().toObservable(NetworkAnomalyEvent::class.java)
            .subscribe { networkAnomalyEvent -> this.onNetworkAnomaly(networkAnomalyEvent) }
    }

    private fun onNetworkAnomaly(event: NetworkAnomalyEvent) {
        mViewModel?.pageStatus?.value = event.type
    }

    override fun initData() {
        registerEvent()
    }

    override fun initView() {
        // The route result is cast directly, so the path must resolve to a
        // MindfulnessCoursesFragment.
        mMindfulnessCoursesFragment =
            ARouter.getInstance().build("/mindfulness/MindfulnessCoursesFragment").navigation() as MindfulnessCoursesFragment
        childFragmentManager.beginTransaction()
            .replace(R.id.flcontent, mMindfulnessCoursesFragment!!)
            .commit()

        cllExerciseRecord.onClick {
                RouteNavigator.navigateToExerciseRecord()
        }
    }

    override fun onRetryBtnClick() {
        mMindfulnessCoursesFragment?.getCurriculumList()
    }

    override fun prepare() {
        // The load-state layer covers flParent, so retry and error views sit inside that
        // container.
        setLoadSir(mRootView?.findViewById<View>(R.id.flParent))
    }

    override fun addStatusBarConfig(op: ImmersionBar?) {
        op?.statusBarColor(R.color.base_white)
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(mNetworkAnomalyEvent)
    }
}
