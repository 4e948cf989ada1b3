/*
 * Inflates a fixed layout and offers close, which pops the back stack only while the fragment is
 * attached.
 */
package com.telmelix.photo.effects.art.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmelix.photo.effects.art.R;

/**
 * A "please wait" screen shown over the activity while an ad loads.
 */
public class EffectFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.art_pro_fragment_effect, container, false);
    }

    // Callers add it with addToBackStack, so popping the back stack removes it.
    public void close() {
        // When the fragment is detached, getFragmentManager would be null, so close then does
        // nothing; popBackStack itself runs asynchronously.
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }
}
