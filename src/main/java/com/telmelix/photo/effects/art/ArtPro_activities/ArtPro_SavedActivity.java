/*
 * Shows the image whose file path arrives in the launching intent's "path" extra, along with a
 * banner ad, share buttons and a grid of trending items read from the Firebase Realtime Database
 * node "Trending". onCreate reads the path before initViews, which builds the image Uri, wires
 * every clickable view to onClick and starts the database listener. A share click builds a
 * Runnable that sends the image, and showAdThen then overlays EffectFragment, loads an
 * interstitial ad and runs that Runnable once the ad closes or fails to load. Back presses are
 * counted in a static field shared by every instance of this activity.
 */
package com.telmelix.photo.effects.art.ArtPro_activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmelix.photo.effects.art.ExitDialog;
import com.telmelix.photo.effects.art.R;
import com.telmelix.photo.effects.art.adapter.TrendingAdapter;
import com.telmelix.photo.effects.art.model.TrendingItem;
import com.telmelix.photo.effects.art.fragment.EffectFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtPro_SavedActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Counts back presses: the first shows the exit dialog and any later one performs the normal
     * back action. Being static, the count is not tied to one instance of the activity.
     */
    private static long backPressCount;
    ImageView fbButton;
    ImageView instaButton;
    ImageView whatsappButton;
    EffectFragment savedFragment;
    FragmentManager fragmentManager;
    ImageView moreButton;
    ImageView adIcon;
    ImageView backIcon;
    ImageView savedImage;
    /**
     * Sent as EXTRA_TEXT alongside the image in every share intent built in onClick.
     */
    String shareUrl = "https://play.google.com/store/apps/details?id=com.telmelix.photo.effects.art";
    String imagePath;
    File imageFile;
    Uri imageUri;
    private TrendingAdapter adapter;
    private List<TrendingItem> trendingList = new ArrayList<>();
    private RecyclerView recyclerView;
    private DatabaseReference trendingRef;
    private FirebaseDatabase database;
    boolean backPressedOnce = false;

    /**
     * Needs imagePath to be set first because it builds imageFile from it, and the File
     * constructor throws on a null path.
     */
    private void initViews() {
        backIcon = findViewById(R.id.icBack);
        savedImage = findViewById(R.id.imgSaved);
        fbButton = findViewById(R.id.btnFb);
        instaButton = findViewById(R.id.btnInsta);
        whatsappButton = findViewById(R.id.btnWatsap);
        moreButton = findViewById(R.id.btnMore);
        adIcon = findViewById(R.id.icAd2);
        recyclerView = findViewById(R.id.rv_data);
        imageFile = new File(imagePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = Uri.parse(imageFile.toString());
        } else {
            imageUri = Uri.fromFile(imageFile);
        }

        savedImage.setImageURI(imageUri);
        backIcon.setOnClickListener(this);
        adIcon.setOnClickListener(this);

        fbButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // Runs last, after recyclerView has been found, because the listener's callbacks write
        // into it.
        loadTrendingImages();

    }

    /**
     * The listener stays registered, so onDataChange runs once with the current data and again
     * after every later change to the node. Each run rebuilds the grid with a new adapter.
     */
    private void loadTrendingImages() {
        database = FirebaseDatabase.getInstance();
        trendingRef = database.getReference("Trending");
        // The listener captures this list and empties it on each callback before refilling it.
        final List<TrendingItem> trendingItems = new ArrayList<>();
        trendingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                trendingItems.clear();
                try {
                    // A missing node gives a null value, and then no adapter is built on this
                    // update.
                    if (dataSnapshot.getValue() != null){
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            TrendingItem item = new TrendingItem();
                            // Every child must carry id, logo, name and url. A missing field makes
                            // getValue() null and toString() throw, and a non-numeric id makes
                            // Integer.valueOf throw. The catch below then drops the rest of the
                            // update: for example, if the second child lacks "logo", the first
                            // item is already in the list but no adapter is set.
                            item.setId(Integer.valueOf(postSnapshot.child("id").getValue().toString()));
                            item.setLogo(postSnapshot.child("logo").getValue().toString());
                            item.setName(postSnapshot.child("name").getValue().toString());
                            item.setUrl(postSnapshot.child("url").getValue().toString());
                            trendingItems.add(item);
                        }
                        // The order is reshuffled on each update, so the grid can change order
                        // every time data arrives.
                        Collections.shuffle(trendingItems);
                        recyclerView.setHasFixedSize(true);
                        // Three columns: for example, seven items fill two full rows and put one
                        // item on a third.
                        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                        adapter = new TrendingAdapter(ArtPro_SavedActivity.this, trendingItems);
                        recyclerView.setAdapter(adapter);
                        Log.d("firebaseImages","firebaseImages");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    // Shows the fragment, then loads an interstitial; onDone runs when the ad closes or fails to load.
    void showAdThen(final Runnable onDone) {
        // The fragment is added before the ad request, so it covers the screen while the ad loads.
        // The load and failure callbacks close it.
        showSavedFragment();
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // When the ad is shown, onDone is not run here but from onAdClosed, so the share
                // starts only after the user dismisses the ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    savedFragment.close();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                savedFragment.close();
                // onClick only reaches showAdThen with a non-null Runnable. The check covers any
                // other caller that passes null.
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    public void showSavedFragment() {
        savedFragment = new EffectFragment();
        // Relies on fragmentManager, which onCreate assigns after initViews.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Adds the fragment over the whole content area instead of replacing it, and puts the
        // transaction on the back stack.
        transaction.add(android.R.id.content, savedFragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        // For example, the count goes from 0 to 1 on the first press and the dialog opens. On the
        // second press it reaches 2, passes to the else branch, and the normal back handling runs.
        if (backPressCount == 1) {
            ExitDialog exitDialog = new ExitDialog(this);
            exitDialog.show();
            // The window is sized after show(), so the dialog spans the full width and wraps its
            // content in height.
            exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (backPressCount > 1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null for the cases that return early. Each share case assigns it and then breaks
        // so that showAdThen is reached.
        Runnable then = null;
        switch (view.getId()) {
            case R.id.icAd2:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"));
                startActivity(i);
                return;
            case R.id.icBack:
                // Calls the superclass back handling directly, which skips both the exit dialog
                // and the press counter.
                super.onBackPressed();
                return;
            case R.id.btnFb:

                then = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sends the image as EXTRA_STREAM with a file Uri, plus shareUrl as
                            // text. setPackage limits the intent to a single app. If that app is
                            // absent, startActivity throws ActivityNotFoundException, which the
                            // catch turns into a toast.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            File imageFile = new File(imagePath);
                            Uri uri = Uri.fromFile(imageFile);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setPackage("com.facebook.katana");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ArtPro_SavedActivity.this, getString(R.string.fb_app_not_found), Toast.LENGTH_LONG).show();
                        }
                    }
                };

                break;
            case R.id.btnInsta:
                then = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            File imageFile = new File(imagePath);
                            Uri uri = Uri.fromFile(imageFile);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Only the target package and the not-found message differ from the
                            // first share case.
                            intent.setPackage("com.instagram.android");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ArtPro_SavedActivity.this, getString(R.string.insta_app_not_found), Toast.LENGTH_LONG).show();
                        }
                    }
                };
                break;
            case R.id.btnWatsap:
                then = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            File imageFile = new File(imagePath);
                            Uri uri = Uri.fromFile(imageFile);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setPackage("com.whatsapp");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ArtPro_SavedActivity.this, getString(R.string.wtsapp_app_not_found), Toast.LENGTH_LONG).show();
                        }
                    }
                };
                break;
            case R.id.btnMore:
                then = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            File imageFile = new File(imagePath);
                            Uri uri = Uri.fromFile(imageFile);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);

                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ArtPro_SavedActivity.this, getString(R.string.insta_app_not_found), Toast.LENGTH_LONG).show();
                        }
                    }
                };

                break;
            default:
                return;
        }
        showAdThen(then);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.art_pro_activity_saved);
        // Read before initViews, which needs it to build the image file.
        imagePath = getIntent().getStringExtra("path");
        initViews();
        final AdView adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // Assigned only here, after initViews. It is first used when a share click reaches
        // showSavedFragment.
        fragmentManager = getSupportFragmentManager();
    }


}
