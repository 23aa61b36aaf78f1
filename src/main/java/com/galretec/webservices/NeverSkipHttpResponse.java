package com.galretec.webservices;

/**
 * A server reply as handed to an ApiListener: the HTTP status and the body text.
 */
public class NeverSkipHttpResponse {

    private int statusCode;
    private String response;

    public NeverSkipHttpResponse(int statusCode, String response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return response;
    }
}
