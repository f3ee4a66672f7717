/*
 * Event carrying a tab type, a review status and a diagnosis id; getTag returns 0.
 */
package com.beldavio.mycommon.event;

import unnamed.EventBus;

public class ChangeTabEvent implements EventBus.Event {
    public int tabType; //1：认证审核 2：等待审核
    public int status;  //审核状态
    /**
     * A boxed Long, so unlike the two int fields it can be null.
     */
    public Long id;  //诊断单id

    public ChangeTabEvent(int tabType, int status, Long id) {
        this.tabType = tabType;
        this.status = status;
        this.id = id;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
