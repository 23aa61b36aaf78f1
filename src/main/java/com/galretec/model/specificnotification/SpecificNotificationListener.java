package com.galretec.model.specificnotification;

/**
 * Gets the parsed getSpecificNB reply, or the failure text from RestHelper.
 */
public interface SpecificNotificationListener {

    void onSpecificNoticeBoardResponseSuccess(SpecificNotificationResponse response);

    /**
     * message is RestHelper's text, or "No response data" when the reply parsed to null.
     */
    void onSpecificNoticeBoardResponseFailure(String message);
}
