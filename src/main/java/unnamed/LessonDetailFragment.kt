package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.entity.response.CurriculumDTO

/**
 * The course introduction tab of the lesson screen: what the course is, what it brings and whom it
 * suits.
 */
class LessonDetailFragment() : Fragment() {

    // The course travels in the arguments, so the system can build the fragment again after a
    // configuration change or process death.
    constructor(data: CurriculumDTO) : this() {
        // The key "data" must match the one read below.
        arguments = Bundle().apply { putParcelable("data", data) }
    }

    /**
     * Read on first use; missing arguments or a missing "data" entry throws.
     */
    private val data: CurriculumDTO by lazy { requireArguments().getParcelable<CurriculumDTO>("data")!! }

    /**
     * attachToRoot is false because the fragment manager adds the view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.mindfulness_fragment_lesson_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.ctvIntroduction).text = data.introduction
        view.findViewById<TextView>(R.id.ctvBenefits).text = data.benefits
        // A null list leaves the text empty; entries go one per line.
        view.findViewById<TextView>(R.id.ctvApplyCrowd).text = data.applyCrowdList?.joinToString("\n")
    }
}
