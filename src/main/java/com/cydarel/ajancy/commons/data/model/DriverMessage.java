/*
 * A plain stored bean for one message: its id, the writing driver's id, a title, a body and a
 * date.
 */
package com.cydarel.ajancy.commons.data.model;

/**
 * A message the driver wrote, kept in the local store. date is epoch milliseconds.
 */
public class DriverMessage implements Persistable {

    private String id;
    /**
     * The id of the driver who wrote the message, matching a Driver's id.
     */
    private String driverId;
    private String title;
    private String text;
    /**
     * Primitive, so an unset date reads as 0, the epoch itself, rather than null.
     */
    private long date;

    public DriverMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
