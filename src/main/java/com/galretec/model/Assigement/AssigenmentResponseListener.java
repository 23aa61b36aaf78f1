package com.galretec.model.Assigement;

/**
 * Interface definition for callbacks to be invoked when
 * request made to get Assignment List gets success or error response.
 */


public interface AssigenmentResponseListener {
    /**
     * Called when the Assignment List is available
     *
     * @param AssigementListResponse assigenment list data wrapper
     */
    void responseSuccess(AssignmentResponse AssigementListResponse);

    /**
     * Called in case of any error
     *
     * @param errorMessage string containing error detail
     */
    void responseFailure(String errorMessage);
}
