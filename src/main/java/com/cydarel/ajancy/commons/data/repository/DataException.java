package com.cydarel.ajancy.commons.data.repository;

/**
 * A failure of the local store, with its cause.
 */
public class DataException extends Exception {

    public DataException(Throwable cause) {
        super(cause);
    }
}
