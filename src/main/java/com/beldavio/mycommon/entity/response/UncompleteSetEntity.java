/*
 * Groups a PunchSaveDTO target with a first-time flag and a long save time; there is no logic
 * beyond getters and setters.
 */
package com.beldavio.mycommon.entity.response;

import com.beldavio.mycommon.entity.request.PunchSaveDTO;

public class UncompleteSetEntity {
    private PunchSaveDTO clockTarget;
    private boolean isFirst;
    /**
     * A primitive long, so it reads 0 until set and can never be null.
     */
    private long saveTime;


    public PunchSaveDTO getClockTarget() {
        return clockTarget;
    }

    /**
     * Uses a get prefix on a boolean; the matching setter is setFirst.
     */
    public boolean getFirst() {
        return isFirst;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setClockTarget(PunchSaveDTO clockTarget) {
        this.clockTarget = clockTarget;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
