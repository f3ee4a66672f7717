/*
 * Mutable holder that pairs an answer id with a PHQ record id, both set through the constructor
 * and replaceable by setters; either may be null, since both are boxed Long.
 */
package com.beldavio.journey.entity.request;

public class PhqAnswerDTO {

    private Long answerId;
    private Long phqRecordId;

    public PhqAnswerDTO(Long answerId, Long phqRecordId) {
        this.answerId = answerId;
        this.phqRecordId = phqRecordId;
    }

    public Long getAnswerId() {
        return answerId;
    }

    public Long getPhqRecordId() {
        return phqRecordId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public void setPhqRecordId(Long phqRecordId) {
        this.phqRecordId = phqRecordId;
    }
}
