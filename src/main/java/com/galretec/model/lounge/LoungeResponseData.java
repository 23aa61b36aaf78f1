/*
 * Payload inside a LoungeResponse: a seq_code string, the list of LoungeMessageList messages and a
 * show_like_com string.
 */
package com.galretec.model.lounge;

import java.util.ArrayList;

public class LoungeResponseData {
	private String seq_code;
	private ArrayList<LoungeMessageList> msg_list;
	private String show_like_com;

	public String getSeq_code() {
		return seq_code;
	}

	public void setSeq_code(String seq_code) {
		this.seq_code = seq_code;
	}

	/**
	 * Returns the stored list itself, which is null if it was never set.
	 */
	public ArrayList<LoungeMessageList> getMsg_list() {
		return msg_list;
	}

	public void setMsg_list(ArrayList<LoungeMessageList> msg_list) {
		this.msg_list = msg_list;
	}

	public String getShow_like_com() {
		return show_like_com;
	}

	public void setShow_like_com(String show_like_com) {
		this.show_like_com = show_like_com;
	}
}
