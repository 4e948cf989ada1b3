/*
 * Robolectric tests for the screens around the editor: the splash's native check, photo picking,
 * the saved screen's image, sharing, the trending list and back handling, the exit dialog and the
 * smiley rating. Shared helpers write a small PNG, launch the saved screen on it and read the next
 * started intent.
 */
package com.telmelix.photo.effects.art;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ArtPro_utils.DefaultBitmap;
import com.telmelix.photo.effects.art.ArtPro_activities.*;
import com.telmelix.photo.effects.art.fragment.EffectFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static File png() throws Exception {
        // A blank 40x30 PNG in a temp file that is removed at JVM exit; the unusual size lets
        // tests prove the file was decoded.
        File f = File.createTempFile("saved", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static ArtPro_SavedActivity saved(File f) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ArtPro_SavedActivity.class).putExtra("path", f.getPath());
        // setup() runs create through resume, and idling afterwards lets posted work finish before
        // any assertion.
        ArtPro_SavedActivity a = Robolectric.buildActivity(ArtPro_SavedActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent next(Activity a) {
        // Consumes the next recorded startActivity intent; returns null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void splashStopsAtPackageCheck() {
        ActivityController<ArtPro_SplashActivity> c = Robolectric.buildActivity(ArtPro_SplashActivity.class);
        // Create throws UnsatisfiedLinkError because the native method has no loaded
        // implementation, and no activity is started.
        assertThrows(UnsatisfiedLinkError.class, c::create);
        assertNull(next(c.get()));
    }

    @Test
    public void pickOpensEditor() throws Exception {
        // Cleared first so the size checks prove that this pick wrote the field.
        DefaultBitmap.bitmap = null;
        ArtPro_MainActivity a = Robolectric.setupActivity(ArtPro_MainActivity.class);
        a.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers RESULT_OK with a file URI to onActivityResult, which decodes the 40x30 PNG.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        assertEquals(40, DefaultBitmap.bitmap.getWidth());
        assertEquals(30, DefaultBitmap.bitmap.getHeight());
        assertEquals(ArtPro_EditorActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void savedShowsImage() throws Exception {
        ImageView v = saved(png()).findViewById(R.id.imgSaved);
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        assertEquals(40, b.getWidth());
        assertEquals(30, b.getHeight());
    }

    @Test
    public void shareToFacebook() throws Exception {
        File f = png();
        ArtPro_SavedActivity a = saved(f);
        a.findViewById(R.id.btnFb).performClick();
        // The share first puts EffectFragment over the content. After idling, the fragment is
        // removed and an ACTION_SEND aimed at one package has been started, carrying the file URI
        // and the store link.
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(a.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EffectFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentById(android.R.id.content));
        Intent s = next(a);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("com.facebook.katana", s.getPackage());
        assertEquals(Uri.fromFile(f), s.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://play.google.com/store/apps/details?id=com.telmelix.photo.effects.art", s.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithoutAppToasts() throws Exception {
        ArtPro_SavedActivity a = saved(png());
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the screen turns that into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.btnFb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.fb_app_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    @Test
    public void trendingOpensUrl() throws Exception {
        ArtPro_SavedActivity a = saved(png());
        RecyclerView rv = a.findViewById(R.id.rv_data);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Laid out by hand so the RecyclerView binds holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 900, 400);
        View item = rv.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) item.findViewById(R.id.txt_name)).getText().toString();
        item.performClick();
        Intent v = next(a);
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        // sample urls end in the item's name, lower case without spaces
        assertEquals("https://play.google.com/store/apps/details?id=com.example."
                + name.toLowerCase().replace(" ", ""), v.getDataString());
    }

    @Test
    public void trendingUnreadableFileSetsNoAdapter() throws Exception {
        // The old value is saved so that finally can restore it for other tests.
        String old = System.getProperty("firebase.database.file");
        // Pointing the property at a path that cannot exist leaves the list with no adapter at
        // all.
        System.setProperty("firebase.database.file", "/nonexistent/trending.json");
        try {
            RecyclerView rv = saved(png()).findViewById(R.id.rv_data);
            assertNull(rv.getAdapter());
        } finally {
            if (old == null) System.clearProperty("firebase.database.file");
            else System.setProperty("firebase.database.file", old);
        }
    }

    @Test
    public void savedBackShowsDialogThenLeaves() throws Exception {
        // backPressCount is a static long, so it is reset by reflection with a null instance, and
        // earlier tests cannot leave a count behind.
        Field f = ArtPro_SavedActivity.class.getDeclaredField("backPressCount");
        f.setAccessible(true);
        f.setLong(null, 0);
        ArtPro_SavedActivity a = saved(png());
        // The first back press shows ExitDialog and keeps the activity; the second one finishes
        // it.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ExitDialog && d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedIcons() throws Exception {
        ArtPro_SavedActivity a = saved(png());
        // icAd2 opens the store page with ACTION_VIEW; icBack finishes the screen.
        a.findViewById(R.id.icAd2).performClick();
        Intent v = next(a);
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals("https://play.google.com/store", v.getDataString());
        a.findViewById(R.id.icBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitDialogButtons() {
        ArtPro_MainActivity a = Robolectric.setupActivity(ArtPro_MainActivity.class);
        ExitDialog d = new ExitDialog(a);
        // Shown again before each click because every button dismisses it: stay only closes it,
        // rate starts the rating screen and exit finishes the activity.
        d.show();
        d.findViewById(R.id.btn_stay).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        d.show();
        d.findViewById(R.id.btn_rate).performClick();
        assertEquals(ArtPro_Smiley_Rating.class.getName(), next(a).getComponent().getClassName());
        d.show();
        d.findViewById(R.id.btn_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void smileyTapLogsRating() {
        ArtPro_Smiley_Rating a = Robolectric.setupActivity(ArtPro_Smiley_Rating.class);
        View r = a.findViewById(R.id.ratingView);
        // Given a 500x100 size so that the tap at (250, 50) lands in the middle of the view.
        r.layout(0, 0, 500, 100);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            r.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 250f, 50f, 0));
        }
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Smiley_Rating")) msgs.add(l.msg);
        // The logged list serves as the failure message; a middle tap must log rating 3 and the
        // word Okay.
        assertTrue(msgs.toString(), msgs.contains("Rated as: 3 - false") && msgs.contains("Okay"));
    }
}
