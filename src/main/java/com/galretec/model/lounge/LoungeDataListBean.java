/*
 * Holds a list of Document entries under lon_dat, with a getter and no setter.
 */
package com.galretec.model.lounge;

import java.util.ArrayList;

public class LoungeDataListBean {

	private ArrayList<Document> lon_dat;

	public ArrayList<Document> getLon_dat() {
		return lon_dat;
	}
}
