package com.galretec.model.postlike;

/**
 * The message part of a like: which message (and which of its data items) is liked. It is a
 * LikeRequest of which only msg_id and msg_data_id are set.
 */
public class LikeRequestData extends LikeRequest {
}
