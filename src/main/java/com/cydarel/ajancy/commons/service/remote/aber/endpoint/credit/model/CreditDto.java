/*
 * Jackson fills the one field here; other keys in the answer are ignored.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of GET /credit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreditDto {

    /**
     * Boxed, so a missing value reads as null rather than 0.
     */
    @JsonProperty("remainCredit")
    private Long remainCredit;

    public Long getRemainCredit() {
        return remainCredit;
    }
}
