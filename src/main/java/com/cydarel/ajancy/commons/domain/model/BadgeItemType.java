package com.cydarel.ajancy.commons.domain.model;

/**
 * Footer items that show a badge.
 */
public enum BadgeItemType {
    ACCEPTED_RESERVED_TRIP
}
