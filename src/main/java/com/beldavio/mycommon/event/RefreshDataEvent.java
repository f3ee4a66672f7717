/*
 * Event with no fields, so it carries no data; its tag is 0.
 */
package com.beldavio.mycommon.event;

import unnamed.EventBus;

public class RefreshDataEvent implements EventBus.Event {

    @Override
    public int getTag() {
        return 0;
    }
}
