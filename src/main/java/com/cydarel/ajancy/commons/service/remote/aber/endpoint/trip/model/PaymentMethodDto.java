/*
 * Jackson converts the "method" value to PaymentMethod and ignores other keys; if "method" is
 * absent, getMethod() returns null.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of GET /trips/{id}/pay-type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethodDto {

    @JsonProperty("method")
    private PaymentMethod method;

    public PaymentMethod getMethod() {
        return method;
    }
}
