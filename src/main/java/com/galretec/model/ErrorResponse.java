/*
 * Error reply holding res_stat and an ErrorResponseData; MultiPartUploadHelper parses non-success
 * replies into it, and toString nests the text of res_data after res_stat.
 */
package com.galretec.model;

public class ErrorResponse {

	ErrorResponseData res_data;
	String res_stat;

	public void setResData(ErrorResponseData data) {
		res_data = data;
	}

	public void setResStat(String status) {
		res_stat = status;
	}

	public String getResStat() {
		return res_stat;
	}

	public ErrorResponseData getResData() {
		return res_data;
	}

	@Override
	public String toString() {
		String errdetail = "res_status:" + getResStat() + " response data:"
				+ getResData().toString();
		return errdetail;
	}
}
