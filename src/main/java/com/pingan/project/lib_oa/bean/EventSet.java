package com.pingan.project.lib_oa.bean;

/**
 * A set of calendar events; CalendarAct keeps a field of it but shows the school calendar as one
 * set.
 */
public class EventSet {
}
