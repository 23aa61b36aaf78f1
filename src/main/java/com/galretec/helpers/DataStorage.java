/*
 * Process-wide singleton that holds state shared between screens. This includes the paged notice
 * list and its sequence code, flags and a position for updating or reloading notice-board
 * messages, video playback state, a bitmap map and the removeAttach list. getInstance uses a
 * holder class, so the single instance is created on first access. Collection getters return the
 * live objects, so callers change the shared state directly.
 */
package com.galretec.helpers;

import android.graphics.Bitmap;

import com.galretec.model.messagelist.MessageListData;
import com.galretec.model.noticeboard.NoticeBoardMessageList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataStorage {

	/**
	 * Callers change this list in place through getMessageList; DailyNoticeActivityHelper clears
	 * it and appends to it.
	 */
	private List<MessageListData> messageList = new ArrayList<>();
	/**
	 * Starts at "0", the value the daily notice scroll listener treats as having no further page.
	 */
	private String seqCode = "0";
	private NoticeBoardMessageList mUpdatedMessage;
	private boolean reloadNbFlag;
	private boolean mShouldUpdateMessage = false;
	private int mUpdatePosition;
	private float clibVidLastPos;
	private boolean videoload = false;
	private HashMap<String, Bitmap> mBitmapHashMap = new HashMap<String, Bitmap>();
	private boolean cheackupdate;
	private boolean reloadNbAfterShare;

	private ArrayList<String> removeAttach = new ArrayList<String>();
	
	private String Gar_Video="0";
	
	
	/**
	 * Private, so getInstance is the only way to reach the state.
	 */
	private DataStorage() {
	}
	public void setShouldUpdateMessageFlag(boolean mShouldUpdateMessage) {
		this.mShouldUpdateMessage = mShouldUpdateMessage;
	}
	public String getGar_Video() {
		return Gar_Video;
	}
	
	public void setGar_Video(String gar_Video) {
		Gar_Video = gar_Video;
	}
	
	public int getUpdatePosition() {
		return mUpdatePosition;
	}

	public boolean getShouldUpdateMessageFlag() {
		return mShouldUpdateMessage;
	}

	public void setUpdatePosition(int mUpdatePosition) {
		this.mUpdatePosition = mUpdatePosition;
	}
	public static DataStorage getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public List<MessageListData> getMessageList() {
		return messageList;
	}

	public String getSeqCode() {
		return seqCode;
	}

	public void setSeqCode(String seqCode) {
		this.seqCode = seqCode;
	}

	/**
	 * INSTANCE is built when this nested class is first initialized, which happens on the first
	 * getInstance call.
	 */
	private static class SingletonHolder {
		private static final DataStorage INSTANCE = new DataStorage();
	}

	public NoticeBoardMessageList getUpdatedMessage() {
		return mUpdatedMessage;
	}

	public void setUpdatedMessage(NoticeBoardMessageList mUpdatedMessage) {
		this.mUpdatedMessage = mUpdatedMessage;
	}

	public void setReloadNbFlag(boolean reloadNbFlag) {
		this.reloadNbFlag = reloadNbFlag;
	}

	public boolean isReloadNbFlag() {
		return reloadNbFlag;
	}
	public void setvideoload(boolean videoload) {
		this.videoload = videoload;
	}

	public boolean isvideoload() {
		return videoload;
	}
	public void setClibVidLastPos(float clibVidLastPos) {
		this.clibVidLastPos = clibVidLastPos;
	}

	public float getClibVidLastPos() {
		return clibVidLastPos;
	}
	public HashMap<String, Bitmap> getBitmapHasMap() {
		return mBitmapHashMap;
	}
	/**
	 * Replaces the map reference. Anyone still holding the map returned earlier by getBitmapHasMap
	 * keeps the old one.
	 */
	public void setBitmapHashMap(HashMap<String, Bitmap> hashMaps) {
		this.mBitmapHashMap = hashMaps;
	}
	
	
	
	public ArrayList<String> getRemoveAttach() {
		return removeAttach;
	}
	public void setRemoveAttach(ArrayList<String> remove) {
		this.removeAttach = remove;
	}
	public boolean ischeackupdate() {
		return cheackupdate;
	}
	
	public void setcheackupdate(boolean cheackupdate) {
		this.cheackupdate = cheackupdate;
	}
	public boolean isReloadNbAfterShare() {
		return reloadNbAfterShare;
	}

	public void setReloadNbAfterShare(boolean reloadAfterShare) {
		this.reloadNbAfterShare = reloadAfterShare;
	}
}
