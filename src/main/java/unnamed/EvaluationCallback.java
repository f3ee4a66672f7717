package unnamed;

import com.beldavio.mycommon.entity.QuestionDTO;

/**
 * Result of loading, showing, submitting or cancelling an evaluation.
 */
public interface EvaluationCallback {
    void onSuccess(QuestionDTO result);

    /**
     * A failure carries no reason.
     */
    void onFailure();
}
