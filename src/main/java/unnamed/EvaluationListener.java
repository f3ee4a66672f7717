package unnamed;

import com.beldavio.mycommon.entity.response.CurriculumsInfoDTO;

/**
 * Receives the patient's course data after an evaluation update (null when none came back).
 */
public interface EvaluationListener {
    void onUpdate(CurriculumsInfoDTO data);
}
