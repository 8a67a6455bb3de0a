package com.evmerel.calendar.sdk.models;

/**
 * Stand-in for the calendar SDK's event model (the calendar app's SDK is not served by any
 * registry): an event of the system calendar with its titles, first the main one.
 */
public class CalendarEvent {
    private String[] titles = new String[]{""};

    public String[] getTitles() {
        return titles;
    }
}
