/*
 * Pairs a course id with a viewing moment, both as strings, and has no further logic.
 */
package com.beldavio.mycommon.entity;

public class MindStudyDurationDTO {
    private String curriculumId; //记录的课程id
    private String time;  //观看的具体时刻

    /**
     * @param curriculumId 记录的课程id
     * @param time         观看的具体时刻
     */
    public MindStudyDurationDTO(String curriculumId, String time) {
        this.curriculumId = curriculumId;
        this.time = time;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public String getTime() {
        return time;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    /**
     * Replaces the recorded moment; nothing checks its format.
     */
    public void setTime(String time) {
        this.time = time;

    }
}
