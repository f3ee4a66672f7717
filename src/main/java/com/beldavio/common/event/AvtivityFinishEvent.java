package com.beldavio.common.event;

import unnamed.EventBus;

/**
 * Posted when the main screen opens, so that the screens before it (login) close.
 */
public class AvtivityFinishEvent implements EventBus.Event {
    @Override
    public int getTag() {
        // A fixed tag: every instance of this event carries the same tag 0.
        return 0;
    }
}
