/*
 * Holds the like_list array taken from res_data. The field stays null when the reply has no
 * like_list key.
 */
package com.galretec.model.GetLikeRequestNotice;

import com.galretec.model.LikeListData;

import java.util.ArrayList;

public class GetLikeResponseData {

    private ArrayList<LikeListData> like_list;

    public ArrayList<LikeListData> getLike_list() {
        return like_list;
    }

    public void setLike_list(ArrayList<LikeListData> like_list) {
        this.like_list = like_list;
    }


}
