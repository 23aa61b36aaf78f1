/*
 * Response type that adds one ActivationBean under res_data to what BaseResponseBean supplies.
 */
package com.galretec.model.activation;

import com.galretec.model.BaseResponseBean;

public class Activation extends BaseResponseBean {

    private ActivationBean res_data;

    public ActivationBean getRes_data() {
        return res_data;
    }

}
