/*
 * Event holding one of five bottom menu entries, passed in through its single constructor.
 */
package com.galretec.Events;

public class ClearBadgeEvent {

    public enum BOTTOM_MENU{
        NOTICEBOARD,
        CLASSROOM,
        CALENDAR,
        GALLERY,
        NOTIFICATIONS;


    }

    public BOTTOM_MENU radioButton;

    public ClearBadgeEvent(BOTTOM_MENU radioButton) {
        this.radioButton = radioButton;
    }

}
