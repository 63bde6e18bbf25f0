/*
 * Checks that TripQueryBuilder writes each condition that was set as name:value in lower case,
 * joins several with ";" in the order they were added, and leaves out conditions that were not
 * set.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip;

import static org.junit.Assert.assertEquals;

import com.cydarel.ajancy.commons.data.model.TripState;

import org.junit.Test;

public class TripQueryBuilderTest {

    @Test
    public void searchJoinsTheConditionsThatAreSet() {
        assertEquals("state:completed", new TripQueryBuilder().state(TripState.COMPLETED).build());
        assertEquals("state:pending;isReserve:true",
                new TripQueryBuilder().state(TripState.PENDING).isReserved(true).build());
    }
}
