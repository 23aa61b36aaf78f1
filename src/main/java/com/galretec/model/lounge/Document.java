/*
 * Holds one lounge document's details as string fields plus a list of DocumentData items. Every
 * string field has a getter and a setter. doc_data has only a getter and no constructor fills it,
 * so it stays null unless assigned by means other than these methods.
 */
package com.galretec.model.lounge;

import java.io.Serializable;
import java.util.ArrayList;

public class Document implements Serializable {

	private String doc_ref;
	private String doc_name;
	private String doc_typ;
	private String con_typ;
	private String doc_date;
	private String doc_time;
	private String doc_thumb;
	private ArrayList<DocumentData> doc_data;

	public String getDoc_ref() {
		return doc_ref;
	}

	public void setDoc_ref(String doc_ref) {
		this.doc_ref = doc_ref;
	}

	public String getDoc_name() {
		return doc_name;
	}

	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}

	public String getDoc_typ() {
		return doc_typ;
	}

	public void setDoc_typ(String doc_typ) {
		this.doc_typ = doc_typ;
	}

	public String getCon_typ() {
		return con_typ;
	}

	public void setCon_typ(String con_typ) {
		this.con_typ = con_typ;
	}

	public String getDoc_date() {
		return doc_date;
	}

	public void setDoc_date(String doc_date) {
		this.doc_date = doc_date;
	}

	public String getDoc_time() {
		return doc_time;
	}

	public void setDoc_time(String doc_time) {
		this.doc_time = doc_time;
	}

	public String getDoc_thumb() {
		return doc_thumb;
	}

	public void setDoc_thumb(String doc_thumb) {
		this.doc_thumb = doc_thumb;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds or removes items
	 * changes this Document, and a caller can get null back.
	 */
	public ArrayList<DocumentData> getDoc_data() {
		return doc_data;

	}
}
