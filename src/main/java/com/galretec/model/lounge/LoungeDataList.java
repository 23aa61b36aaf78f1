/*
 * Wraps a LoungeDataListBean under res_data, offering a getter but no setter.
 */
package com.galretec.model.lounge;

public class LoungeDataList {
	private LoungeDataListBean res_data;

	public LoungeDataListBean getRes_data() {
		return res_data;
	}
}
