/*
 * Error payload with err_code and err_desc strings, both null unless filled reflectively.
 */
package com.galretec.model.error;

public class ErrorBean {

    private String err_code;
    private String err_desc;

    public String getErr_code() {
        return err_code;
    }

    public String getErr_desc() {
        return err_desc;
    }
}
