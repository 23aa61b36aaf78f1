/*
 * Describes one item inside a Document's doc_data list: a name, a thumbnail string and a URL, each
 * a plain string with a getter and setter.
 */
package com.galretec.model.lounge;

public class DocumentData {
	
	private String itm_name;
	private String itm_thum;
	private String itm_url;
	
	public String getItm_name() {
		return itm_name;
	}
	public void setItm_name(String itm_name) {
		this.itm_name = itm_name;
	}
	public String getItm_thum() {
		return itm_thum;
	}
	public void setItm_thum(String itm_thum) {
		this.itm_thum = itm_thum;
	}
	public String getItm_url() {
		return itm_url;
	}
	public void setItm_url(String itm_url) {
		this.itm_url = itm_url;
	}
	
	

}
