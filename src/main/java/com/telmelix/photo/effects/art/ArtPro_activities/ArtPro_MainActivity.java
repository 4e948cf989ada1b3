/*
 * The pick button fires an ACTION_PICK request for any image type. When the result arrives,
 * onActivityResult decodes the returned content stream into the shared static bitmap, and only
 * after that starts the editor activity.
 */
package com.telmelix.photo.effects.art.ArtPro_activities;

import ArtPro_utils.DefaultBitmap;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telmelix.photo.effects.art.R;

/**
 * Picks a photo, keeps it in DefaultBitmap.bitmap and opens the editor.
 */
public class ArtPro_MainActivity extends AppCompatActivity {
    /**
     * Request code sent with the pick; onActivityResult matches it to recognise the pick's result.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.art_pro_activity_main);
        Button pickButton = findViewById(R.id.btn_pick);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request or a missing result intent is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // If opening the stream throws, control jumps to the catch and the editor is never
                // started.
                DefaultBitmap.bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                startActivity(new Intent(this, ArtPro_EditorActivity.class));
            } catch (Exception e) {
                // Stays on this screen.
                e.printStackTrace();
            }
        }
    }
}
