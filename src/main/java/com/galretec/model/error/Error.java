/*
 * Wraps the res_data object that carries an error code and description.
 */
package com.galretec.model.error;

public class Error {
    private ErrorBean res_data;

    public ErrorBean getRes_data() {
        return res_data;
    }
}
