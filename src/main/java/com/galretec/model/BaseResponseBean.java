/*
 * Read-only res_stat holder: because it has no setter, only reflection-based parsing can fill it.
 */
package com.galretec.model;

public class BaseResponseBean {

    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }
}
