/*
 * Pairs a drawable resource id with a count; both fields are public and can be changed after
 * construction.
 */
package model;

public class StickerItem {
    public int drawableId;
    public int count;

    public StickerItem(int drawableId, int count) {
        this.drawableId = drawableId;
        this.count = count;
    }
}
