package com.cydarel.ajancy.commons.util;

/**
 * The thread dependency given to presenters through setThreadProvider; no caller uses a member of
 * it.
 */
public class ThreadProvider {
}
