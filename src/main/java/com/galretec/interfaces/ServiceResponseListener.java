/*
 * Callback pair: success receives a response object, and failure receives an error message string.
 */
package com.galretec.interfaces;

public interface ServiceResponseListener {

    public void successResponse(Object response);

    public void failureResponse(String errorMessage);
}
