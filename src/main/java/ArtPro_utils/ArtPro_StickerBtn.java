/*
 * Keeps an ordered list of bitmap stickers, each drawn stretched into its own rectangle, and
 * outlines the selected one in white. addSticker appends to the list and onDraw paints it front to
 * back. onTouchEvent shares the selected field and the last touch point between successive events:
 * ACTION_DOWN picks a sticker, and each ACTION_MOVE shifts that sticker's rectangle by how far the
 * finger moved since the previous event.
 */
package ArtPro_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Holds and draws stickers; a touch selects the topmost one under it and drags it. */
public class ArtPro_StickerBtn extends View {
    /**
     * List order is paint order, so later stickers are drawn over earlier ones; this is why
     * hit-testing scans from the end.
     */
    final List<Sticker> stickers = new ArrayList<>();
    Sticker selected;
    private final Paint outline = new Paint();
    /**
     * Position of the previous touch event, used to turn absolute MOVE coordinates into deltas.
     */
    private float lastX, lastY;

    static class Sticker {
        Bitmap bitmap;
        RectF rect;
    }

    public ArtPro_StickerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3);
        outline.setColor(Color.WHITE);
    }

    /**
     * Adds a sticker centred on center (null: the view's centre), scaled down to imageWidth when
     * wider (imageWidth <= 0: no scaling). A null bitmap adds nothing.
     */
    public void addSticker(Bitmap bitmap, PointF center, int imageWidth) {
        if (bitmap == null) {
            return;
        }
        float scale = 1;
        // Example: a 400x300 bitmap with imageWidth 200 gets scale 0.5, so hw is 100 and hh is 75;
        // a 150-wide bitmap keeps scale 1.
        if (imageWidth > 0 && bitmap.getWidth() > imageWidth) {
            scale = (float) imageWidth / bitmap.getWidth();
        }
        float cx = center != null ? center.x : getWidth() / 2f;
        float cy = center != null ? center.y : getHeight() / 2f;
        float hw = bitmap.getWidth() * scale / 2;
        float hh = bitmap.getHeight() * scale / 2;
        Sticker s = new Sticker();
        s.bitmap = bitmap;
        s.rect = new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
        stickers.add(s);
        invalidate();
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker s : stickers) {
            // A null source rectangle draws the whole bitmap stretched into the sticker's rect.
            canvas.drawBitmap(s.bitmap, null, s.rect, null);
        }
        if (selected != null) {
            canvas.drawRect(selected.rect, outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first so that a press on empty space leaves nothing selected.
                selected = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).rect.contains(x, y)) {
                        selected = stickers.get(i);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    selected.rect.offset(x - lastX, y - lastY);
                }
                break;
        }
        // Stored after every event, including DOWN, so the first MOVE measures from the press
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so later MOVE events keep arriving.
        return true;
    }
}
