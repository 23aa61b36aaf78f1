/*
 * Carries a lounge request as six string fields, each with a getter and setter.
 * LoungeServiceProxy.getLounge passes an instance to RestHelper together with the POST method and
 * LoungeResponse.class. Nothing here checks for null or empty values.
 */
package com.galretec.model.lounge;

public class LoungeRequest {
	private String seq_code;
	private String app_key;
	private String inst_key;
	private String api_name;
	private String sch_id;
	private String ser_key;

	public String getApp_key() {
		return app_key;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public String getInst_key() {
		return inst_key;
	}

	public void setInst_key(String inst_key) {
		this.inst_key = inst_key;
	}

	public String getApi_name() {
		return api_name;
	}

	public void setApi_name(String api_name) {
		this.api_name = api_name;
	}

	public String getSch_id() {
		return sch_id;
	}

	public void setSch_id(String sch_id) {
		this.sch_id = sch_id;
	}

	public String getSeq_code() {
		return seq_code;
	}

	public void setSeq_code(String seq_code) {
		this.seq_code = seq_code;
	}


	public String getSer_key() {
		return ser_key;
	}

	public void setSer_key(String ser_key) {
		this.ser_key = ser_key;
	}
}
