/*
 * A User with three notification preferences, copied from the server by
 * ModelMapper.updatePassenger.
 */
package com.cydarel.ajancy.commons.data.model;

public class Passenger extends User {

    /**
     * Primitives, so each is false until set; the getters use the get prefix rather than is.
     */
    private boolean receiveNotification;
    private boolean receiveSms;
    private boolean receiveMail;

    public Passenger() {
    }

    public boolean getReceiveNotification() {
        return receiveNotification;
    }

    public void setReceiveNotification(boolean receiveNotification) {
        this.receiveNotification = receiveNotification;
    }

    public boolean getReceiveSms() {
        return receiveSms;
    }

    public void setReceiveSms(boolean receiveSms) {
        this.receiveSms = receiveSms;
    }

    public boolean getReceiveMail() {
        return receiveMail;
    }

    public void setReceiveMail(boolean receiveMail) {
        this.receiveMail = receiveMail;
    }
}
