package com.cydarel.ajancy.commons.service.remote.aber.error;

/**
 * What went wrong with a call to the API.
 */
public enum ErrorKind {
    /** The request or response could not be carried (no connection, timeout, broken stream). */
    NETWORK,
    /** The server answered with a non-2xx status; the response is attached. */
    HTTP,
    /** Anything else, such as a body that could not be read. */
    UNEXPECTED
}
