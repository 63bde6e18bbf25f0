package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip;

import com.cydarel.ajancy.commons.data.model.TripState;

/**
 * Builds the "search" parameter of GET /trips: "field:value" conditions joined by ";", e.g.
 * "state:pending;isReserve:true". Conditions not set are left out.
 */
public class TripQueryBuilder {

    private TripState state;
    private Boolean reserved;

    public TripQueryBuilder state(TripState state) {
        this.state = state;
        return this;
    }

    public TripQueryBuilder isReserved(boolean reserved) {
        this.reserved = reserved;
        return this;
    }

    public String build() {
        StringBuilder query = new StringBuilder();
        if (state != null) {
            query.append("state:").append(state.getValue());
        }
        if (reserved != null) {
            if (query.length() > 0) {
                query.append(";");
            }
            query.append("isReserve:").append(reserved);
        }
        return query.toString();
    }
}
