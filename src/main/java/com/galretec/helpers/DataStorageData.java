/*
 * Second process-wide singleton holding a smaller set of shared state. It keeps notice-board
 * reload flags, a sequence code, a pending message-update flag and position, a bitmap map and a
 * reload-after-share flag. Its fields are separate from DataStorage's, so a value set here is not
 * seen through DataStorage's accessors of the same name.
 */
package com.galretec.helpers;

import android.graphics.Bitmap;

import java.util.HashMap;

public class DataStorageData {

	private boolean reloadNbFlag, reloadSpecificNb;
	/**
	 * Starts at "0" like the code in DataStorage, but the two change independently.
	 */
	private String seqCode = "0";
	private boolean mShouldUpdateMessage = false;
	private int mUpdatePosition;
	private HashMap<String, Bitmap> mBitmapHashMap = new HashMap<String, Bitmap>();
	private boolean reloadNbAfterShare;

	/**
	 * Private, so getInstance is the only way to reach the state.
	 */
	private DataStorageData() {
	}

	public void setShouldUpdateMessageFlag(boolean mShouldUpdateMessage) {
		this.mShouldUpdateMessage = mShouldUpdateMessage;
	}

	public boolean getShouldUpdateMessageFlag() {
		return mShouldUpdateMessage;
	}
	public static DataStorageData getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public String getSeqCode() {
		return seqCode;
	}

	public void setSeqCode(String seqCode) {
		this.seqCode = seqCode;
	}

	/**
	 * The instance is created when this holder is first initialized, on the first getInstance
	 * call.
	 */
	private static class SingletonHolder {
		private static final DataStorageData INSTANCE = new DataStorageData();
	}

	public int getUpdatePosition() {
		return mUpdatePosition;
	}

	public void setUpdatePosition(int mUpdatePosition) {
		this.mUpdatePosition = mUpdatePosition;
	}

	public boolean isReloadNbFlag() {
		return reloadNbFlag;
	}

	public void setReloadNbFlag(boolean reloadNbFlag) {
		this.reloadNbFlag = reloadNbFlag;
	}

	public HashMap<String, Bitmap> getBitmapHasMap() {
		return mBitmapHashMap;
	}

	public void setBitmapHashMap(HashMap<String, Bitmap> hashMaps) {
		this.mBitmapHashMap = hashMaps;
	}

	public boolean isReloadSpecificNb() {
		return reloadSpecificNb;
	}

	public void setReloadSpecificNb(boolean reloadSpecificNb) {
		this.reloadSpecificNb = reloadSpecificNb;
	}
	
	public boolean isReloadNbAfterShare() {
		return reloadNbAfterShare;
	}

	public void setReloadNbAfterShare(boolean reloadNbAfterShare) {
		this.reloadNbAfterShare = reloadNbAfterShare;
	}
}
