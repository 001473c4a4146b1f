package com.pingan.project.pajx.teacher.bean;

/**
 * An EventBus message carrying one code. The receivers read it as a tab index (1 parents, 2 phone
 * book) or as a command: 100 closes the home screen's loading view, 900/901 reload the leave
 * lists, 998 reloads the pending count, 999 opens the leave records tab.
 */
public class EventMessage {
    private int position;

    public EventMessage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
