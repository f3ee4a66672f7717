/*
 * Event with no fields; tag 0, like every other event class here.
 */
package com.beldavio.mycommon.event;

import unnamed.EventBus;

/**
 * @description: 程序启动
 */

public class StartEvent implements EventBus.Event {

    @Override
    public int getTag() {
        return 0;
    }
}
