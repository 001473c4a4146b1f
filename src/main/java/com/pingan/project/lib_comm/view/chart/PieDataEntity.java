package com.pingan.project.lib_comm.view.chart;

/**
 * One slice of a {@link HollowPieNewChart}: its value and its colour (a colour int).
 */
public class PieDataEntity {
    private final float value;
    private final int color;

    public PieDataEntity(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
