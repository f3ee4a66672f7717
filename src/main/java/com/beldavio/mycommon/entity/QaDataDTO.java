package com.beldavio.mycommon.entity;

/**
 * One answered question of a video: the question id and the answer text (chosen options joined
 * with commas, or the filled-in text).
 */
public class QaDataDTO {
    private long questionId;
    /**
     * Two chosen options become one string with a comma between them.
     */
    private String content;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
