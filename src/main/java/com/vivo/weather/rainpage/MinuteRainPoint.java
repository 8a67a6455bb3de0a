/*
 * Holds one chart point: integer x and y pixel coordinates plus the precipitation probability
 * behind them. It also provides a copy constructor and value equality.
 */
package com.vivo.weather.rainpage;

public class MinuteRainPoint {
    private int mPoxX;
    private int mPoxY;
    private double mPrecipitationProbability;

    public MinuteRainPoint() {
    }

    public MinuteRainPoint(MinuteRainPoint point) {
        this.mPoxX = point.mPoxX;
        this.mPoxY = point.mPoxY;
        this.mPrecipitationProbability = point.mPrecipitationProbability;
    }

    public MinuteRainPoint(int x, int y) {
        this.mPoxX = x;
        this.mPoxY = y;
    }

    public void set(int x, int y) {
        this.mPoxX = x;
        this.mPoxY = y;
    }

    public int getPoxX() {
        return this.mPoxX;
    }

    public void setPoxX(int poxX) {
        this.mPoxX = poxX;
    }

    public int getPoxY() {
        return this.mPoxY;
    }

    public void setPoxY(int poxY) {
        this.mPoxY = poxY;
    }

    public double getPrecipitationProbability() {
        return this.mPrecipitationProbability;
    }

    public void setPrecipitationProbability(double precipitationProbability) {
        this.mPrecipitationProbability = precipitationProbability;
    }

    @Override
    public int hashCode() {
        // Returning a constant keeps equal points on equal hashes, which matters because equals
        // compares probability within a tolerance that no exact hash could honour.
        return 42;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof MinuteRainPoint)) {
            return false;
        }
        MinuteRainPoint minuteRainPoint = (MinuteRainPoint) object;
        // Coordinates must match exactly, while probabilities count as equal when they differ by
        // less than 1e-7.
        if (this.mPoxY == minuteRainPoint.mPoxY && this.mPoxX == minuteRainPoint.mPoxX && Math.abs(this.mPrecipitationProbability - minuteRainPoint.mPrecipitationProbability) < 1.0E-7d) {
            return true;
        }
        return false;
    }
}
