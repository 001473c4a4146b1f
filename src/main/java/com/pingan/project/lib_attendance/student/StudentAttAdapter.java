/*
 * Declares an empty public class with no fields or methods.
 */
package com.pingan.project.lib_attendance.student;

public class StudentAttAdapter {
}
