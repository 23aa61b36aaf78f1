/*
 * Declares a single no-argument callback, onMenuClick, which passes no data.
 */
package com.galretec.interfaces;

public interface OnSlidingMenuClick {

    void onMenuClick();
}
