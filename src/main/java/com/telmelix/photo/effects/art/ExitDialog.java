/*
 * Builds an untitled three-button dialog over the given activity. That activity is used both to
 * launch the rating screen and to be finished on exit.
 */
package com.telmelix.photo.effects.art;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telmelix.photo.effects.art.ArtPro_activities.ArtPro_Smiley_Rating;

/**
 * Offers to rate the app, to exit (finishing the activity) or to stay.
 */
public class ExitDialog extends Dialog {
    /**
     * Owning activity: it supplies the context for starting the rating screen and is the one the
     * exit button finishes.
     */
    private final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.art_pro_exit_dialog);
        Button rateButton = findViewById(R.id.btn_rate);
        Button exitButton = findViewById(R.id.btn_exit);
        Button stayButton = findViewById(R.id.btn_stay);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ArtPro_Smiley_Rating.class));
                dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finishing closes the dialog's window while its activity is
                // still alive.
                dismiss();
                activity.finish();
            }
        });
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
