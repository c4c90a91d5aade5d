package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the description text drawn in a chart's corner.
 */
public class Description extends ComponentBase {

    /**
     * The default text is empty here, so nothing is drawn until text is set; the library starts
     * with "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
