/*
 * Plain mutable holder for one PHQ answer, keeping its answer, record and question ids as boxed
 * Long values. All three stay null until set, since no constructor assigns them.
 */
package com.beldavio.journey.entity.request;

/**
 * 用户PHQ实体
 */

public class PhqData {

    private Long answerId;
    private Long phqRecordId;
    private Long questionId;

    public Long getAnswerId() {
        return answerId;
    }

    public Long getPhqRecordId() {
        return phqRecordId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public void setPhqRecordId(Long phqRecordId) {
        this.phqRecordId = phqRecordId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }
}
