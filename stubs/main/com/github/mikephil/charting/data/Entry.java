package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served): one point of a data set (x, y and an optional payload).
 */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * This setter is protected here; the library's setY is public.
     */
    protected void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }
}
