package com.cydarel.ajancy.commons.event;

import com.cydarel.ajancy.commons.domain.model.BadgeItemType;

/**
 * The count the accepted-trips list posts. It is a BadgeChangeEvent, so the home screen's badge
 * subscriber receives it (EventBus delivers an event to the subscribers of its supertypes).
 */
public class BadgeCountEvent extends BadgeChangeEvent {

    public void setItemType(BadgeItemType itemType) {
        setBadgeType(itemType);
    }
}
