package com.cydarel.ajancy.commons.util;

/**
 * The storage dependency DriverScreenMembersInjector is typed with; no caller uses a member of it.
 */
public class Storage {
}
