package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One credit transaction in the plain JSON list of /credit/transactions. date is epoch
 * milliseconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionDto {

    private long price;
    private String behalf;
    private long date;

    public long getPrice() {
        return price;
    }

    public String getBehalf() {
        return behalf;
    }

    public long getDate() {
        return date;
    }
}
