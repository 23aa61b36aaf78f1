/*
 * Holds lounge screen state in one process-wide instance, reached through getInstance, so separate
 * screens read and write the same message list, sequence code, pending update, bitmap map and
 * attachment list. The getters return the stored objects themselves. A change a caller makes to
 * the list or maps is therefore seen by every other caller.
 */
package com.galretec.helpers;

import android.graphics.Bitmap;

import com.galretec.model.lounge.LoungeMessageList;
import com.galretec.model.messagelist.MessageListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoungeDataStorage {


    private boolean reloadNbFlag;
    private List<MessageListData> messageList = new ArrayList<MessageListData>();
    /**
     * Starts at "0" until setSeqCode stores another value.
     */
    private String seqCode = "0";
    private LoungeMessageList mUpdatedMessage;
    /**
     * Paired with mUpdatedMessage and mUpdatePosition, but all three are set and read separately,
     * and no check here ties them together.
     */
    private boolean mShouldUpdateMessage = false;
    private int mUpdatePosition;
    private HashMap<String, Bitmap> mBitmapHashMap = new HashMap<String, Bitmap>();
    private ArrayList<String> removeAttach = new ArrayList<String>();
    /**
     * Private so that the holder class below creates the only instance.
     */
    private LoungeDataStorage() {
    }

    public void setShouldUpdateMessageFlag(boolean shouldUpdateMessageFlag) {
        this.mShouldUpdateMessage = shouldUpdateMessageFlag;
    }

    public int getUpdatePosition() {
        return mUpdatePosition;
    }

    public boolean getShouldUpdateMessageFlag() {
        return mShouldUpdateMessage;
    }

    public void setUpdatePosition(int position) {
        this.mUpdatePosition = position;
    }

    public static LoungeDataStorage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this nested class only on the first getInstance call, so the instance is
     * created lazily and once, without explicit locking.
     */
    private static class SingletonHolder {
        private static final LoungeDataStorage INSTANCE = new LoungeDataStorage();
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

    public LoungeMessageList getUpdatedMessage() {
        return mUpdatedMessage;
    }

    public void setUpdatedMessage(LoungeMessageList updatedMessage) {
        this.mUpdatedMessage = updatedMessage;
    }


    public void setReloadNbFlag(boolean reloadNbFlag) {
        this.reloadNbFlag = reloadNbFlag;
    }

    public boolean isReloadNbFlag() {
        return reloadNbFlag;
    }

    public HashMap<String, Bitmap> getBitmapHasMap() {
        return mBitmapHashMap;
    }

    public void setBitmapHashMap(HashMap<String, Bitmap> bitmapHashMap) {
        this.mBitmapHashMap = bitmapHashMap;
    }

    public ArrayList<String> getRemoveAttach() {
        return removeAttach;
    }

    public void setRemoveAttach(ArrayList<String> removeAttach) {
        this.removeAttach = removeAttach;
    }
}
