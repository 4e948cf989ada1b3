/*
 * Robolectric tests that drive the editor through its views. setUp stores a synthetic photo in
 * DefaultBitmap.bitmap and builds the activity; the helpers lay out strips, click cells, read the
 * main image and compare pixels. Native graphics mode makes bitmaps and canvases hold real pixels,
 * which the colour assertions depend on. Posted work runs only when a test idles the main looper,
 * so many steps idle before asserting.
 */
package com.telmelix.photo.effects.art;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import ArtPro_utils.DefaultBitmap;

import com.telmelix.photo.effects.art.ArtPro_activities.ArtPro_EditorActivity;
import com.telmelix.photo.effects.art.ArtPro_activities.ArtPro_SavedActivity;
import com.telmelix.photo.effects.art.fragment.EffectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private Bitmap photo;
    private ArtPro_EditorActivity editor;

    @Before
    public void setUp() {
        // An 80x60 picture with a red ramp across x, a green ramp down y and a blue 10-pixel
        // checkerboard; pixel (15, 5) is rgb(45, 20, 200), so filters have distinct colours to
        // change.
        photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                photo.setPixel(x, y, Color.rgb(x * 3, y * 4, (x / 10 + y / 10) % 2 * 200));
            }
        }
        // Set before the activity is built; this is the same static slot the pick screen fills.
        DefaultBitmap.bitmap = photo;
        editor = Robolectric.buildActivity(ArtPro_EditorActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private RecyclerView strip(int id) {
        RecyclerView strip = editor.findViewById(id);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Measured and laid out by hand so the RecyclerView binds holders; without layout,
        // findViewHolderForAdapterPosition returns null. A width of 3000 pixels leaves room for
        // every position the tests tap.
        strip.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 3000, 200);
        return strip;
    }

    private void tap(int stripId, int position, int imageId) {
        strip(stripId).findViewHolderForAdapterPosition(position).itemView.findViewById(imageId).performClick();
    }

    private GridView tapGrid(int position) {
        GridView grid = editor.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // A fresh cell built with no convertView is clicked, and the grid must hide itself after
        // the pick.
        grid.getAdapter().getView(position, null, grid).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        return grid;
    }

    private Bitmap shown(int id) {
        // Assumes the ImageView holds a BitmapDrawable and returns that drawable's bitmap object,
        // so assertSame can compare identity.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha. It walks a's size, so b
     * must be at least as large; rgb(10, 20, 30) against rgb(12, 20, 25) adds 7.
     */
    private static long distance(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        return sum;
    }

    private Bitmap draw(View view) {
        // Renders the view at its current size; createBitmap rejects a zero width or height, so
        // the view must already have been laid out.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatched rather than passed straight to onTouchEvent, so the view's own routing to its
        // children applies.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void filterStripSetsFilteredPicture() {
        click(R.id.image_effect);
        assertEquals(19, strip(R.id.recyclerfilter).getAdapter().getItemCount());
        // Position 2 changes the picture and shows the toast; position 1 also changes it, and
        // position 0 puts back the very photo object.
        tap(R.id.recyclerfilter, 2, R.id.img_filter_2);
        assertEquals(editor.getString(R.string.filter_image_set_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(distance(photo, shown(R.id.mainImag)) > 0);
        tap(R.id.recyclerfilter, 1, R.id.img_filter_2);
        assertTrue(distance(photo, shown(R.id.mainImag)) > 0);
        tap(R.id.recyclerfilter, 0, R.id.img_filter_2);
        assertSame(photo, shown(R.id.mainImag));
    }

    @Test
    public void cartoonStripSetsSketch() {
        click(R.id.layout_cartoon_filter);
        assertEquals(9, strip(R.id.recyclercartoonfilter).getAdapter().getItemCount());
        tap(R.id.recyclercartoonfilter, 1, R.id.img_filter_2);
        int p = shown(R.id.mainImag).getPixel(5, 5);
        // Equal channels show a grey result, which is what SketchEffect writes.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        assertTrue(distance(photo, shown(R.id.mainImag)) > 0);
    }

    @Test
    public void intensityReappliesCodedFilterOnlyFromThePhoto() {
        SeekBar seekBar = editor.findViewById(R.id.sb_value);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // No click opens the filter strip first: strip() asserts it is already visible when the
        // editor starts.
        tap(R.id.recyclerfilter, 2, R.id.img_filter_2);
        Bitmap half = shown(R.id.mainImag);
        seekBar.setProgress(20);
        // Releasing the bar at 20 reapplies position 2's filter more weakly, so the result lies
        // closer to the photo.
        listener.onStopTrackingTouch(seekBar);
        Bitmap weak = shown(R.id.mainImag);
        assertTrue(distance(photo, weak) < distance(photo, half));
        listener.onStopTrackingTouch(seekBar);
        // A second release gives identical pixels, showing the filter is redone from the photo
        // rather than compounded on the last result.
        assertTrue(weak.sameAs(shown(R.id.mainImag)));

        tap(R.id.recyclerfilter, 1, R.id.img_filter_2);
        Bitmap lomo = shown(R.id.mainImag);
        listener.onStopTrackingTouch(seekBar);
        // The item at position 1 is not reapplied: releasing the bar leaves the same bitmap object
        // in place.
        assertSame(lomo, shown(R.id.mainImag));

        tap(R.id.recyclerfilter, 18, R.id.img_filter_2);
        click(R.id.layout_cartoon_filter);
        listener.onStopTrackingTouch(seekBar);
        // After position 18 and a switch to the cartoon strip, a release leaves colours identical
        // to the photo.
        assertEquals(0, distance(photo, shown(R.id.mainImag)));
    }

    @Test
    public void stickerIsAddedSelectedAndDragged() {
        click(R.id.icEmoji);
        RecyclerView categories = strip(R.id.recyclerSticker);
        assertEquals(9, categories.getAdapter().getItemCount());
        // Category 2 fills the shared grid with 29 stickers, and the last one is picked.
        tap(R.id.recyclerSticker, 2, R.id.img_frame_1);
        GridView grid = editor.findViewById(R.id.gridView);
        assertEquals(29, grid.getAdapter().getCount());
        tapGrid(28);
        View stickers = ArtPro_EditorActivity.stickerView;
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;
        // A non-transparent centre shows that the new sticker sits at the view's centre.
        assertNotEquals(0, Color.alpha(draw(stickers).getPixel(cx, cy)));

        View overlay = editor.findViewById(R.id.rl_tag);
        // Touches go to the rl_tag overlay rather than the sticker view, yet they still select and
        // drag the sticker: the press at the centre selects it and the move shifts it 100 pixels
        // to the right.
        touch(overlay, MotionEvent.ACTION_DOWN, cx, cy);
        touch(overlay, MotionEvent.ACTION_MOVE, cx + 100, cy);
        Bitmap moved = draw(stickers);
        assertEquals(0, Color.alpha(moved.getPixel(cx, cy)));
        assertNotEquals(0, Color.alpha(moved.getPixel(cx + 100, cy)));
    }

    @Test
    public void frameCategoryFillsGridAndSetsOverlay() {
        click(R.id.layout_frame);
        assertEquals(4, strip(R.id.recyclerframe).getAdapter().getItemCount());
        // Category 3 holds 8 frames; the last one gives an overlay that is opaque at the corner
        // and transparent in the middle.
        tap(R.id.recyclerframe, 3, R.id.img_frame_1);
        assertEquals(8, ((GridView) editor.findViewById(R.id.gridView)).getAdapter().getCount());
        tapGrid(7);
        Bitmap frame = shown(R.id.frame_image);
        assertNotEquals(0, Color.alpha(frame.getPixel(2, 2)));
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));

        // Category 0 leaves a photo-wide overlay that is transparent even at the corner.
        tap(R.id.recyclerframe, 0, R.id.img_frame_1);
        Bitmap none = shown(R.id.frame_image);
        assertEquals(photo.getWidth(), none.getWidth());
        assertEquals(0, Color.alpha(none.getPixel(2, 2)));
    }

    @Test
    public void textDialogTurnsTextIntoSticker() {
        click(R.id.icText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(8, ((Spinner) dialog.findViewById(R.id.spinner_text_style)).getAdapter().getCount());
        // The colour button opens an AlertDialog on top of the text dialog.
        dialog.findViewById(R.id.ibtn_color_text).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // With empty text, OK only shows a toast, and the dialog stays open.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(editor.getString(R.string.enter_text_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_view)).setText("Hello");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Advances the looper clock two seconds so posted and delayed tasks run; after that the
        // dialog is closed and the text shows at the sticker view's centre.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        View stickers = ArtPro_EditorActivity.stickerView;
        Bitmap drawn = draw(stickers);
        assertNotEquals(0, Color.alpha(drawn.getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2)));
    }

    @Test
    public void tagIsShownDraggedAndRemoved() {
        click(R.id.layout_tag);
        EditText tag = editor.findViewById(R.id.tag_edit_text);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // Idled so that layout has placed the tag before its y is read.
        idle();
        float y = tag.getY();
        View overlay = editor.findViewById(R.id.rl_tag);
        // A 30-pixel downward drag on the overlay moves the tag by exactly the finger's delta.
        touch(overlay, MotionEvent.ACTION_DOWN, 10, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 10, 130);
        touch(overlay, MotionEvent.ACTION_UP, 10, 130);
        assertEquals(y + 30, tag.getY(), 0.01);
        View cancel = editor.findViewById(R.id.cancle_tag);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancel hides the tag and empties its text.
        cancel.performClick();
        assertEquals(View.GONE, tag.getVisibility());
        assertEquals("", tag.getText().toString());
    }

    @Test
    public void saveWritesPngAndOpensSavedScreen() {
        click(R.id.layout_tag);
        ((EditText) editor.findViewById(R.id.tag_edit_text)).setText("Tag");
        idle();
        // Preview first shows EffectFragment. Once the queued work runs, the fragment is gone and
        // the saved screen has been started with a path extra pointing into a Pixel directory.
        click(R.id.icPreview);
        editor.getSupportFragmentManager().executePendingTransactions();
        assertTrue(editor.getSupportFragmentManager().getFragments().get(0) instanceof EffectFragment);
        idle();
        assertTrue(editor.getSupportFragmentManager().getFragments().isEmpty());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ArtPro_SavedActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("path"));
        assertEquals("Pixel", file.getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved picture is as wide as mainFrame, and at the tag's middle row its first four
        // pixels differ from a live drawing of mainFrame.
        View mainFrame = editor.findViewById(R.id.mainFrame);
        assertEquals(mainFrame.getWidth(), saved.getWidth());
        View tag = editor.findViewById(R.id.tag_edit_text);
        int bandY = (int) tag.getY() + tag.getHeight() / 2;
        assertTrue(distance(Bitmap.createBitmap(draw(mainFrame), 0, bandY, 4, 1),
                Bitmap.createBitmap(saved, 0, bandY, 4, 1)) > 0);
    }

    @Test
    public void backLeavesEditor() {
        click(R.id.icBack);
        assertTrue(editor.isFinishing());
    }
}
