package com.cydarel.ajancy.commons.service.remote.google.direction;

import com.cydarel.ajancy.commons.service.remote.google.direction.model.Direction;

/**
 * Result of a GoogleDirection request, delivered on the main thread.
 */
public interface DirectionCallback {

    /**
     * The answer holds at least one route. rawBody is null: the body is read by the JSON
     * converter, which keeps no text of it.
     */
    void onDirectionSuccess(Direction direction, String rawBody);

    /**
     * The request failed, the server answered with an error status or found no route.
     */
    void onDirectionFailure(Throwable t);
}
