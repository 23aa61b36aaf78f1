/*
 * Event with one boolean flag that stays false unless the one-argument constructor sets it.
 */
package com.galretec.Events;

public class ToggleTextOverlayEvent {

    public boolean hideOverlayFlag = false;

    public ToggleTextOverlayEvent(){}

    public ToggleTextOverlayEvent(boolean hideOverlayFlag) {
        this.hideOverlayFlag = hideOverlayFlag;
    }
}
