/*
 * Declares one no-argument callback, OnAttachmentListEmpty, which passes no data.
 */
package com.galretec.interfaces;

public interface OnAttachementListEmptyListener {

    public void OnAttachmentListEmpty();
}
