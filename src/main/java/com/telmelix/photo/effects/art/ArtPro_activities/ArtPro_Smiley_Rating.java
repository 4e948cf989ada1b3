/*
 * Shows a smiley rating view and logs what the user picks under the tag Smiley_Rating. onCreate
 * registers this activity as both the smiley-selection listener and the rating listener.
 */
package com.telmelix.photo.effects.art.ArtPro_activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.hsalf.smilerating.SmileRating;
import com.telmelix.photo.effects.art.R;

public class ArtPro_Smiley_Rating extends AppCompatActivity implements SmileRating.OnRatingSelectedListener, SmileRating.OnSmileySelectionListener {

    private SmileRating ratingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.art_pro_activity_smiley__rating);

        ratingView = findViewById(R.id.ratingView);
        ratingView.setOnSmileySelectionListener(this);
        ratingView.setOnRatingSelectedListener(this);
    }

    @Override
    public void onRatingSelected(int level, boolean reselected) {

        // Logs the raw level together with whether the same level was chosen again.
        Log.i("Smiley_Rating", "Rated as: " + level + " - " + reselected);

    }

    @Override
    public void onSmileySelected(int level, boolean reselected) {
        String feedback;
        // Maps levels -1 to 4 to a label, for example 3 gives "Good". Any other level returns
        // without logging.
        switch (level) {
            case -1:
                feedback = "None";
                break;
            case 0:
                feedback = "Terrible";
                break;
            case 1:
                feedback = "Bad";
                break;
            case 2:
                feedback = "Okay";
                break;
            case 3:
                feedback = "Good";
                break;
            case 4:
                feedback = "Great";
                break;
            default:
                return;
        }
        Log.i("Smiley_Rating", feedback);
    }


}
