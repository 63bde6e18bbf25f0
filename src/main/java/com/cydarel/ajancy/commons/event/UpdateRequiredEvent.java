package com.cydarel.ajancy.commons.event;

/**
 * Posted on HTTP 426: the server no longer serves this app version; the link leads to the update.
 */
public class UpdateRequiredEvent {

    private final String updateLink;

    public UpdateRequiredEvent(String updateLink) {
        this.updateLink = updateLink;
    }

    public String getUpdateLink() {
        return updateLink;
    }
}
