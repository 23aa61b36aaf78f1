/*
 * Holds three error strings, err_code, err_desc and err_action; toString prints them inside braces
 * in that order, and MultiPartUploadHelper branches on an err_action of A or R.
 */
package com.galretec.model;

public class ErrorResponseData {

	String err_action;
	String err_code;
	String err_desc;

	public void setErrAction(String action) {
		err_action = action;
	}

	public void setErrCode(String code) {
		err_code = code;
	}

	public void setErrDesc(String desc) {
		err_desc = desc;
	}

	public String getErrAction() {
		return err_action;
	}

	public String getErrcode() {
		return err_code;
	}

	public String getErrDesc() {
		return err_desc;
	}

	@Override
	public String toString() {
		String errdetail = "{ err_code:" + getErrcode() + " err_desc:"
				+ getErrDesc() + " err_action:" + getErrAction() + "}";
		return errdetail;
	}
}
