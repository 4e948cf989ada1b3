/*
 * Pairs a drawable resource id with a count; both fields are public and mutable.
 */
package model;

public class FrameItem {
    public int drawableId;
    public int count;

    public FrameItem(int drawableId, int count) {
        this.drawableId = drawableId;
        this.count = count;
    }
}
