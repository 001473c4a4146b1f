package com.pingan.project.pajx.teacher.bean;

/**
 * EventBus message between the teacher screens. The position is a code the subscribers switch on
 * (100: the temperature screen is up, 900/901: a leave was handled, 998/999: a leave was applied
 * for), or, for the class roster, the student position to reload.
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
