package com.beldavio.mycommon.event;

import unnamed.EventBus;

/**
 * Posted when a push asks for a reward dialog; messageType is the push's message type.
 */
public class MainDialogEvent implements EventBus.Event {
    public String messageType;

    public MainDialogEvent(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public int getTag() {
        // Every instance returns tag 0, so only messageType tells them apart.
        return 0;
    }
}
