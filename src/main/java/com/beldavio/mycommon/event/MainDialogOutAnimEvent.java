/*
 * Event carrying one AnimDataEntity, given by the constructor or setData and read with getData;
 * its tag is 0.
 */
package com.beldavio.mycommon.event;

import com.beldavio.mycommon.entity.AnimDataEntity;

import unnamed.EventBus;

public class MainDialogOutAnimEvent implements EventBus.Event {

    private AnimDataEntity data;

    /**
     * Leaves data null until setData is called.
     */
    public MainDialogOutAnimEvent() {
    }

    public AnimDataEntity getData() {
        return data;
    }

    public void setData(AnimDataEntity data) {
        this.data = data;
    }

    public MainDialogOutAnimEvent(AnimDataEntity data) {
        this.data = data;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
