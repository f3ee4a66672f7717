/*
 * Event carrying an int connection-state code, stored unchecked by the constructor; tag 0.
 */
package com.beldavio.mycommon.event;

import unnamed.EventBus;

public class NetworkAnomalyEvent implements EventBus.Event {
    public int type;    //0: disconnect | 1: connect

    public NetworkAnomalyEvent(int type) {
        this.type = type;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
