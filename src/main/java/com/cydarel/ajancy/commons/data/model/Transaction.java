package com.cydarel.ajancy.commons.data.model;

/**
 * One credit transaction as the turnover list shows it; read from the server, never stored.
 * date is epoch milliseconds.
 */
public class Transaction {

    private long price;
    private String behalf;
    private long date;

    public Transaction() {
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getBehalf() {
        return behalf;
    }

    public void setBehalf(String behalf) {
        this.behalf = behalf;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
