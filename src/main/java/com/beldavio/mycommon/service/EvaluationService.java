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

    void showEvaluation(EvaluationCallback callback);

    //绑定评论回调
    void setEvaluationListener(EvaluationListener listener);

    void submitEvaluation(EvaluationCallback callback);

    /**
     * Loads the question that follows the given answer of the given PHQ record (both null: the first).
     */
    void loadEvaluation(Long answerId, Long phqRecordId, EvaluationCallback callback);

    void cancelEvaluation(EvaluationCallback callback);
}
