/*
 * Binds each week's CurriculumsDataDTO to a row whose course lines are inflated afresh on every
 * bind, and sends taps on open courses to openCourse. setData replaces the held list and rebinds
 * every row. The adapter keeps its RecyclerView between attach and detach so that findItemView can
 * reach a laid-out row. openCourse either asks the evaluation service to show its questionnaire,
 * or asks the video service for the course's config and, when that config carries a URL, starts
 * playback through RouteNavigator.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mycommon.entity.CommonResponseAnyDTO
import com.beldavio.mycommon.entity.QuestionDTO
import com.beldavio.mycommon.entity.response.CurrentCurriculumsDTO
import com.beldavio.mycommon.entity.response.CurriculumsDataDTO
import com.beldavio.mycommon.entity.response.VideoConfigDetailDTO
import com.beldavio.mycommon.service.EvaluationService
import com.beldavio.mycommon.service.VideoService
import com.beldavio.mycommon.widget.CCustomTextView
import com.google.gson.reflect.TypeToken

/**
 * 每周学习: one row per week of the health journey with its courses. A week or course whose
 * isLocked is 1 is open; an open course is played (type 1) or, for the week's evaluation
 * (type 2), the PHQ questionnaire is started.
 */
class WeeklyLearnAdapter : RecyclerView.Adapter<WeeklyLearnAdapter.WeekHolder>() {

    /**
     * The adapter owns this copy of the weeks; setData clears and refills it, so a null list
     * leaves the adapter empty.
     */
    private val data = ArrayList<CurriculumsDataDTO>()
    private var recyclerView: RecyclerView? = null

    class WeekHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ctvWeek: CCustomTextView = view.findViewById(R.id.ctvWeek)
        val ctvWeekLocked: CCustomTextView = view.findViewById(R.id.ctvWeekLocked)
        val llCourses: LinearLayout = view.findViewById(R.id.llCourses)
    }

    fun setData(list: List<CurriculumsDataDTO>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    /** The view with the given id inside the laid-out row at a position, or null. */
    fun findItemView(position: Int, @IdRes viewId: Int): View? {
        // Returns null when the adapter is detached, or when no holder is bound at that position,
        // for example for a row that is not laid out.
        return recyclerView?.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(viewId)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHolder {
        return WeekHolder(LayoutInflater.from(parent.context).inflate(R.layout.journey_item_weekly_learn, parent, false))
    }

    override fun onBindViewHolder(holder: WeekHolder, position: Int) {
        val week = data[position]
        holder.ctvWeek.text = week.showWeek
        val open = week.isLocked == 1
        holder.ctvWeekLocked.show(!open)
        // Holders are recycled, so the previous week's course rows are removed before this week's
        // are added; without this step, rows would pile up.
        holder.llCourses.removeAllViews()
        week.currentCurriculums?.forEach { course ->
            val row = LayoutInflater.from(holder.itemView.context)
                .inflate(R.layout.journey_item_course, holder.llCourses, false)
            row.findViewById<CCustomTextView>(R.id.ctvCourseTitle).text = course.videoTitle
            val state = row.findViewById<CCustomTextView>(R.id.ctvCourseState)
            val res = holder.itemView.resources
            // A course that is not open shows its unlock date, or an empty string when that date
            // is null; an open course shows the completed text when isCompleted is 1 and the start
            // text otherwise.
            state.text = when {
                course.isLocked != 1 -> res.getString(R.string.journey_course_unlock_date, course.unlockDate ?: "")
                course.isCompleted == 1 -> res.getString(R.string.journey_course_completed)
                else -> res.getString(R.string.journey_course_start)
            }
            // Only open courses get a click listener. Each row is freshly inflated on every bind,
            // so a locked row never keeps a listener from an earlier binding.
            if (course.isLocked == 1) {
                row.onClick { openCourse(course) }
            }
            holder.llCourses.addView(row)
        }
    }

    private fun openCourse(course: CurrentCurriculumsDTO) {
        // A TYPE_EVALUATION row returns after asking the routed EvaluationService to show its
        // questionnaire; both callback bodies are empty, so nothing here reacts to the result.
        if (course.type == TYPE_EVALUATION) {
            (ARouter.getInstance().build("/evaluation/evaluation").navigation() as EvaluationService)
                .showEvaluation(object : EvaluationCallback {
                    override fun onSuccess(result: QuestionDTO) {
                    }

                    override fun onFailure() {
                    }
                })
            return
        }
        // As when resuming a course: the video's config (its questions) comes with the url.
        (ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService)
            .saveProgress(course.phqVideoId) { jsonStr ->
                val config: CommonResponseAnyDTO<VideoConfigDetailDTO> = JsonUtils.fromJson(
                    jsonStr, object : TypeToken<CommonResponseAnyDTO<VideoConfigDetailDTO>>() {}.type
                )
                // The anonymous TypeToken above keeps the generic type
                // CommonResponseAnyDTO<VideoConfigDetailDTO> for parsing. Playback starts only
                // when data and its url are both present; otherwise the tap does nothing.
                if (!config.data?.url.isNullOrEmpty()) {
                    // phqRecordId falls back to 0 when it is null, and the config's question data
                    // goes to the player re-serialized as JSON text.
                    RouteNavigator.playVideo(
                        config.data.url,
                        "",
                        course.videoTitle,
                        2,
                        course.phqVideoId,
                        course.phqRecordId ?: 0L,
                        course.isCompleted,
                        JsonUtils.toJson(config.data.config),
                        course.width,
                        course.height
                    )
                }
            }
    }

    companion object {
        /** A course row that opens the week's PHQ evaluation instead of a video. */
        const val TYPE_EVALUATION = 2
    }
}
