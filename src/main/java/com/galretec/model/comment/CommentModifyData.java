package com.galretec.model.comment;

/**
 * adata of a CommentModifyRequest (nothing builds that request, so nothing fills it).
 */
public class CommentModifyData {
}
