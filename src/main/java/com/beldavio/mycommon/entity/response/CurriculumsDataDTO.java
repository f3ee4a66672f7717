/*
 * Represents one group of the schedule: a lock flag, a week label and the list of video entries
 * shown under it. The accessors are plain and do no copying.
 */
package com.beldavio.mycommon.entity.response;

import java.util.List;

/**
 * Description:
 * 跟随课程表数据
 */
public class CurriculumsDataDTO {

    private Integer isLocked;
    private String showWeek;
    /**
     * Null until set. The setter stores the caller's list as is and the getter returns the same
     * reference, so later changes to that list show through here.
     */
    private List<CurrentCurriculumsDTO> currentCurriculums;

    public List<CurrentCurriculumsDTO> getCurrentCurriculums() {
        return currentCurriculums;
    }

    public Integer getIsLocked() {
        return isLocked;
    }

    public String getShowWeek() {
        return showWeek;
    }

    public void setCurrentCurriculums(List<CurrentCurriculumsDTO> currentCurriculums) {
        this.currentCurriculums = currentCurriculums;
    }

    public void setIsLocked(Integer isLocked) {
        this.isLocked = isLocked;
    }

    public void setShowWeek(String showWeek) {
        this.showWeek = showWeek;
    }
}
