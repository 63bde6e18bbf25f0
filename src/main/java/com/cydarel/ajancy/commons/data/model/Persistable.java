package com.cydarel.ajancy.commons.data.model;

/**
 * Marks the entities the local store loads, inserts, saves and updates.
 */
public interface Persistable {
}
