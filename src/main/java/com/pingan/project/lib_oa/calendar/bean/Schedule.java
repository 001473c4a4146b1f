package com.pingan.project.lib_oa.calendar.bean;

/**
 * A schedule entry of ScheduleAdapter's unused changeAllData path; the calendar shows
 * CalendarItemBean rows.
 */
public class Schedule {
}
