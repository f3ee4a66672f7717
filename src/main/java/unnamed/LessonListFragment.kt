/*
 * Shows a course's lessons, ordered by their sort value, loaded through the view model for the id
 * held in the fragment arguments. Tapping a row stores its position and sends a study mark. When
 * the view model's common response arrives, the fragment copies that row into a video entity and
 * opens the video or audio player by mediaType, then reloads the list. The observer reads
 * mPosition, so it must be set before the mark request is sent.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.adapter.LessonAdapter
import com.beldavio.mindfulness.entity.request.NotesDTO
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.beldavio.mycommon.entity.MindVideoEntity
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.mycommon.fragment.YyLoadSirFragment
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.mindfulness_fragment_lesson_list.*
import java.util.Collections

/**
 * 课时列表展示的页面
 */
class LessonListFragment() : YyLoadSirFragment<MindFulNessViewmodel>(R.layout.mindfulness_fragment_lesson_list) {

    // The id travels in the arguments, so the system can build the fragment again after a
    // configuration change or process death.
    constructor(id: String) : this() {
        arguments = Bundle().apply { putString("id", id) }
    }

    val mAdapter:LessonAdapter by lazy {
        LessonAdapter()
    }

    /**
     * Shared between the click listener and the response observer; it starts at 0.
     */
    var mPosition:Int=0

    /**
     * Throws if the fragment was created without arguments or without an "id" entry.
     */
    val curriculumId:String by lazy { requireArguments().getString("id")!! }
 override fun initData(){
    mViewModel?.videoListInfo?.observe(this) {
        mAdapter.setList(
            sortLessons(it)
        )
    }
     mViewModel?.commonResponseStrInfo?.observe(this) {
         val mData = MycommonVideoEntity()
         mData.parentId = curriculumId
         // Reads the row at the last tapped position from the adapter's current list.
         mData.id = mAdapter.data[mPosition].id
         mData.cover = mAdapter.data[mPosition].cover
         mData.url = mAdapter.data[mPosition].url
         mData.title = mAdapter.data[mPosition].title
         mData.content = mAdapter.data[mPosition].content
         mData.mediaType = mAdapter.data[mPosition].mediaType
         mData.type = 3
         val bundle = Bundle();
         bundle.putParcelable("mData", mData)
         // A mediaType of 0 opens the video player and 1 opens the audio player; any other value
         // opens nothing but still reloads.
         if (mAdapter.data[mPosition].mediaType == 0) {
             RouteNavigator.navigate("/player/VideoPlayBackActivity", bundle)
         } else if (mAdapter.data[mPosition].mediaType == 1) {
             RouteNavigator.navigate("/player/AudioPlayActivity", bundle)
         }

         // Reloads the lessons after navigating, so the list reflects the new mark.
         mViewModel?.getLessonList(curriculumId)
     }
    getLessonList()

 }

    override fun getViewModel(): MindFulNessViewmodel {
        return ViewModelProvider(this).get(MindFulNessViewmodel::class.java)
    }

    override fun initView() {
          recyclerView.layoutManager=LinearLayoutManager(context)
          recyclerView.adapter=mAdapter
          mAdapter.setOnItemClickListener { adapter, view, position ->
              mPosition=position
              val notesDTO = NotesDTO(curriculumId, "", mAdapter.data[position].id)
              mViewModel?.lessonStudyMark(notesDTO)
          }
    }

    override fun onRetryBtnClick() {
         getLessonList()
    }

    override fun prepare() {
        setLoadSir(mRootView?.findViewById(R.id.flParent));
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
         super.addStatusBarConfig(immersionBar)
           immersionBar?.statusBarColor(R.color.base_white)
    }

    /**
     * 请求课时列表的数据
     */
   private fun getLessonList(){
             mViewModel?.getLessonList(curriculumId)
   }

    /**
     * 课程列表排序
     * */
    private fun sortLessons(list: List<MindVideoEntity>):List<MindVideoEntity>? {
        // An empty list yields null, which is passed to setList in place of an empty list.
        if (list.isNullOrEmpty()) {
            return null
        }
        // Sorts the given list in place in ascending order, for example sort values 3, 1, 2 become
        // 1, 2, 3; rows with equal values keep their order because Collections.sort is stable.
        Collections.sort(list, Comparator<MindVideoEntity> { o1, o2 ->
                if (o1.sort > o2.sort) {
                    return@Comparator 1
                } else if (o1.sort == o2.sort) {
                    return@Comparator 0
                } else {
                    return@Comparator -1
                }
            })
        return list
    }

}
