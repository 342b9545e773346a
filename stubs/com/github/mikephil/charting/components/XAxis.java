// Stand-in for MPAndroidChart 2.x's XAxis (not served here): keeps what it is given.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position;
    private float textSize;
    private boolean drawGridLines = true;
    private int spaceBetweenLabels;

    public void setPosition(XAxisPosition pos) { position = pos; }

    public void setTextSize(float size) { textSize = size; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setSpaceBetweenLabels(int spaceCharacters) { spaceBetweenLabels = spaceCharacters; }
}
