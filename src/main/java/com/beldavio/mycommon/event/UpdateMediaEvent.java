/*
 * Event carrying a QaDataDTO list and an int completion flag; its tag is 0.
 */
package com.beldavio.mycommon.event;

import com.beldavio.mycommon.entity.QaDataDTO;

import java.util.List;

import unnamed.EventBus;

public class UpdateMediaEvent implements EventBus.Event {

    public List<QaDataDTO> qaDatas;
    public int isCompleted;

    public UpdateMediaEvent(List<QaDataDTO> qaDatas, int isCompleted) {
        // Stores the list reference, so later changes to that list show through this field.
        this.qaDatas = qaDatas;
        this.isCompleted = isCompleted;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
