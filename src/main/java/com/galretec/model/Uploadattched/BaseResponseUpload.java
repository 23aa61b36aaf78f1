/*
 * Holds the reply that Gson parses from the upload server's JSON, with res_stat and res_data
 * mapped by field name. The helper treats a res_stat of "N" or "S" as success.
 */
package com.galretec.model.Uploadattched;

public class BaseResponseUpload{


	String res_stat;
	String res_data;

	public String getResStat() {
		return res_stat;
	}

	public void setResStat(String res_stat) {
		this.res_stat = res_stat;
	}

	public String getRes_data() {
		return res_data;
	}

	public void setRes_data(String res_data) {
		this.res_data = res_data;
	}



}
