/*
 * Drives the app headless under Robolectric, with native graphics on a 360x640dp xhdpi screen. It
 * opens the main activity and saves a PNG of it. It then clicks the pick button and answers the
 * picker's intent with the file named by the photo property. Last, it builds the editor from the
 * activity the main one starts next and saves a PNG of that. shoot idles the main looper before
 * drawing, so posted work, such as stub callbacks, has run by then.
 */
package com.telmelix.photo.effects.art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.telmelix.photo.effects.art.ArtPro_activities.ArtPro_EditorActivity;
import com.telmelix.photo.effects.art.ArtPro_activities.ArtPro_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The start: `mvn test -Dtest=StartApp -Dphoto=photo.jpg`; not part of the normal test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ArtPro_MainActivity main = Robolectric.setupActivity(ArtPro_MainActivity.class);
        shoot(main);
        main.findViewById(R.id.btn_pick).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Throws NullPointerException if the click started no activity for result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Without -Dphoto the property is null, and new File(null) throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The editor is built from this intent, so it gets whatever the main activity put in it
        // after receiving the photo.
        Intent next = shadow.getNextStartedActivity();
        shoot(Robolectric.buildActivity(ArtPro_EditorActivity.class, next).setup().get());
    }

    private static void shoot(Activity activity) throws Exception {
        // Runs posted tasks first, including the stubs' Handler callbacks, so their results appear
        // in the shot.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // Throws IllegalArgumentException if the root was never laid out and has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative target folder must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
