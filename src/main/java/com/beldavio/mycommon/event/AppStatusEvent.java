/*
 * Event carrying one foreground flag, set once by the constructor; its tag is 0.
 */
package com.beldavio.mycommon.event;

import unnamed.EventBus;

public class AppStatusEvent implements EventBus.Event {
    public boolean isFront;//是否是前台

    public AppStatusEvent(boolean isFront) {
        this.isFront = isFront;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
