/*
 * Holds only res_stat, and MultiPartUploadHelper treats N or S there as success.
 */
package com.galretec.model;

public class BaseResponse {

	String res_stat;

	public String getResStat() {
		return res_stat;
	}

	public void setResStat(String res_stat) {
		this.res_stat = res_stat;
	}
}
