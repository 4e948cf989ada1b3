/*
 * Shows a splash layout and checks this app's package name against the array returned by
 * ArtProMyNDK.getPackages. After a three-second wait on a background thread, it opens
 * ArtPro_MainActivity and finishes itself.
 */
package com.telmelix.photo.effects.art.ArtPro_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telmelix.photo.effects.art.ArtProMyNDK;
import com.telmelix.photo.effects.art.R;

public class ArtPro_SplashActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.art_pro_activity_splash);
        ArtProMyNDK myNDK = new ArtProMyNDK();
        String[] ndk = myNDK.getPackages();
        boolean flag = false;
        // A match on any entry sets flag and stops the scan. An empty array leaves flag false.
        for (String s : ndk) {
            if (getPackageName().equals(s)) {
                flag = true;
                break;
            }
        }

        // Crashes on purpose when the package name is not one of the allowed ones.
        if (!flag) {
            int crash = 5 / 0;
        } else {
            Log.e("MyNdk", "not Changed");
        }

        // The wait runs on its own thread so the UI thread stays free to draw the splash.
        // startActivity and finish are called from that thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Back during the wait finishes the splash, and then nothing more opens.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(ArtPro_SplashActivity.this, ArtPro_MainActivity.class);
                // REORDER_TO_FRONT brings an existing ArtPro_MainActivity in the task forward
                // instead of creating a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        };
        t.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
