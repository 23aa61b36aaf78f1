/*
 * Plain holder for four request strings, api_name, inst_key, app_key and acc_token, each with a
 * getter and a setter; no value is checked or defaulted, so any field left unset stays null.
 */
package com.galretec.model;

public class BaseRequest {

	String api_name;
	String inst_key;
	String app_key;
	String acc_token;



	public String getApiName() {
		return api_name;
	}

	public void setApiName(String request_api_name) {
		this.api_name = request_api_name;
	}

	public String getInstKey() {
		return inst_key;
	}

	public void setInstKey(String request_inst_key) {
		this.inst_key = request_inst_key;
	}

	public String getAppKey() {
		return app_key;
	}

	public void setAppKey(String request_app_key) {
		this.app_key = request_app_key;
	}

	public String getAccToken() {
		return acc_token;
	}

	public void setAccToken(String request_acc_token) {
		this.acc_token = request_acc_token;
	}

}
