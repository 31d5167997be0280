package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException (not served by any registry): why a request failed.
 */
public class HttpException extends Exception {
    /**
     * Only a message is kept, unlike xUtils's, which also carries a code.
     */
    public HttpException(String message) {
        super(message);
    }
}
