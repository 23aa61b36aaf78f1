package com.galretec.webservices;

/**
 * A server reply as handed to an ApiListener (nothing implements that listener, so nothing reads it).
 */
public class NeverSkipHttpResponse {
}
