package com.cydarel.ajancy.commons.event;

import com.cydarel.ajancy.commons.domain.model.BadgeItemType;

/**
 * A new count for one of the home screen's footer badges.
 */
public class BadgeChangeEvent {

    private BadgeItemType badgeType;
    private int count;

    public BadgeItemType getBadgeType() {
        return badgeType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    protected void setBadgeType(BadgeItemType badgeType) {
        this.badgeType = badgeType;
    }
}
