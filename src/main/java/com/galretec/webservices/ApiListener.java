package com.galretec.webservices;

//Interface to be implement in a class which is calling http request
public interface ApiListener {
    /**
     * Called with the response when a request succeeds.
     */
    void onSuccess(NeverSkipHttpResponse baseModel);
    /**
     * Called with the response when a request fails.
     */
    void onFailure(NeverSkipHttpResponse baseModel);
}
