/*
 * Request for changing a comment, split into aconfig, a shared BaseRequest, and adata, the
 * CommentModifyData payload; CommentModifyServiceProxy.doModify posts both inside this one object.
 */
package com.galretec.model.comment;

import com.galretec.model.BaseRequest;

public class CommentModifyRequest {
    private BaseRequest aconfig;

    public BaseRequest getAconfig() {
        return aconfig;
    }

    public void setAconfig(BaseRequest aconfig) {
        this.aconfig = aconfig;
    }

    public CommentModifyData getAdata() {
        return adata;
    }

    public void setAdata(CommentModifyData adata) {
        this.adata = adata;
    }

    private CommentModifyData adata;
}
