package com.vivo.weather.widget.hourlinechart;

/**
 * One point of the hourly temperature curve: its place on the chart, the temperature with its
 * text and unit, and the colour it is drawn in.
 */
public final class HourPoint {
    public float x;
    public float y;
    public String text;
    public int temp;
    public String unit;
    public int color;

    public HourPoint() {
    }

    public HourPoint(float x, float y, String text, int temp, String unit, int color) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.temp = temp;
        this.unit = unit;
        this.color = color;
    }
}
