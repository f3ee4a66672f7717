package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.beldavio.mycommon.entity.MindStudyDurationDTO;

import unnamed.EvaluationCallback;
import unnamed.EvaluationListener;

/**
 * Study-time and evaluation contract exposed as an ARouter provider. The same EvaluationCallback
 * is passed to show, load, submit and cancel.
 */
public interface EvaluationService extends IProvider {

    void recordStudyTime(Long mindResourceId);

    void saveStudyDuration(MindStudyDurationDTO mindStudyDurationDTO);

    void showEvaluation(EvaluationCallback evaluationDialog);

    //绑定评论回调
    void setEvaluationListener(EvaluationListener listener);

    void submitEvaluation(EvaluationCallback evaluationDialog);

    /**
     * Loads the evaluation for one study, starting from the given start time.
     */
    void loadEvaluation(Long studyId, Long startTime, EvaluationCallback iEvaluationPresenter);

    void cancelEvaluation(EvaluationCallback evaluationDialog);
}
