// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: a text drawn in the chart's lower right corner while enabled and not empty.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Starts empty here; MPAndroidChart's Description starts with the text "Description Label".
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
