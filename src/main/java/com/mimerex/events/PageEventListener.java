package com.mimerex.events;

/**
 * Receives a page's events. No event is sent yet.
 */
public interface PageEventListener {
}
