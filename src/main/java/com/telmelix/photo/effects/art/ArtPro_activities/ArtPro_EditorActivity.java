/*
 * Runs a photo editor screen that shows one picture in mainImage and layers filters, image
 * stickers, text stickers, frame overlays and a movable caption on top of it. onCreate builds the
 * two filter tables, then initViews wires four horizontal recyclers, a grid picker and the shared
 * click handler. onClick decides which panel is visible and sets the mode flags that the seek bar
 * listener and the tag touch handler read later. Every filter is recomputed from
 * DefaultBitmap.bitmap, so only one filter shows at a time. Saving runs through showInterstitial,
 * which shows EffectFragment and an ad before saveImage renders mainFrame to a PNG-encoded file
 * and opens ArtPro_SavedActivity.
 */
package com.telmelix.photo.effects.art.ArtPro_activities;

import ArtPro_utils.ArtPro_FrameBtn;
import ArtPro_utils.ArtPro_StickerBtn;
import ArtPro_utils.DefaultBitmap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telmelix.photo.effects.art.R;
import com.telmelix.photo.effects.art.effect.LomoEffect;
import com.telmelix.photo.effects.art.effect.SketchEffect;
import com.telmelix.photo.effects.art.engine.FilterEngine;
import com.telmelix.photo.effects.art.engine.FilterEngineAlt;
import com.telmelix.photo.effects.art.filter.FilterItem;
import com.telmelix.photo.effects.art.fragment.EffectFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fossasia.phimpme.editor.filter.PhotoProcessing;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as the single click listener for every toolbar view and declares the
 * GLSurfaceView.Renderer callbacks, which are left empty.
 */
public class ArtPro_EditorActivity extends AppCompatActivity implements GLSurfaceView.Renderer, View.OnClickListener {
    /**
     * Assigned from the layout in initViews; being static, it refers to the view of whichever
     * instance ran initViews most recently, and it receives both image stickers and rendered text
     * stickers.
     */
    public static ArtPro_StickerBtn stickerView;
    /**
     * Assigned in initViews and resized to mainImage's measured size by the first layout listener
     * in onCreate.
     */
    public static ArtPro_FrameBtn frameView;
    /**
     * Slot 0 holds the finger's Y at ACTION_DOWN and slot 1 holds the caption's Y at that same
     * moment; onTagTouch positions the caption from these two values on every move.
     */
    final float[] touchStart = new float[2];
    /**
     * Holds the finger's vertical travel since ACTION_DOWN, recomputed on each ACTION_MOVE.
     */
    final float[] touchDelta = new float[1];
    public RecyclerView filterRecycler;
    public RecyclerView frameRecycler;
    public RecyclerView cartoonRecycler;
    public RecyclerView stickerRecycler;
    public FilterRecyclerAdapter filterAdapter;
    private CartoonRecyclerAdapter cartoonAdapter;
    TextView textView;
    /**
     * Built in initViews as "None", then the Sketch effect, then every cartoonFilterArray entry,
     * giving 9 entries; filterIndex indexes it while cartoonMode is true.
     */
    List<FilterItem> cartoonFilters;
    /**
     * Built in initViews as "None", then the Lomo effect, then every filterArray entry, giving 19
     * entries; filterIndex indexes it while cartoonMode is false.
     */
    List<FilterItem> filters;
    private StickerRecyclerAdapter stickerAdapter;
    private FrameRecyclerAdapter frameAdapter;
    EffectFragment effectFragment;
    FragmentManager fragmentManager;
    private StickerAdapter stickerGridAdapter;
    private FrameAdapter frameGridAdapter;
    FilterEngine filterEngine;
    FilterEngineAlt filterEngineAlt;
    EditText tagEditText;
    ViewGroup tagLayout;
    /**
     * Code-based cartoon entries, filled in onCreate before initViews copies them into
     * cartoonFilters; initViews reads its length, so it must be set first.
     */
    FilterItem[] cartoonFilterArray;
    /**
     * Code-based colour filter entries, filled in onCreate before initViews copies them into
     * filters; initViews reads its length, so it must be set first.
     */
    FilterItem[] filterArray;
    SeekBar intensitySeekBar;
    RelativeLayout styleLayout;
    /**
     * Position last picked in the font spinner, used as an index into fontFiles; it keeps its
     * value after the dialog closes.
     */
    int fontIndex;
    /**
     * Index into filters when cartoonMode is false and into cartoonFilters when it is true.
     * Switching mode resets it to 0, "None".
     */
    int filterIndex;
    /**
     * Last colour accepted in the colour picker; it seeds the next picker and colours each new
     * text sticker.
     */
    int textColor = Color.BLACK;
    /**
     * Asset file names passed to Typeface.createFromAsset; spinner positions map one to one onto
     * these indexes, in both the spinner rows and the dialog's OK handler.
     */
    String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf"};
    /**
     * Chooses which list filterIndex and the intensity seek bar refer to: cartoonFilters when
     * true, filters when false.
     */
    boolean cartoonMode = false;
    /**
     * Set true when the filter panel opens and false when the cartoon panel opens.
     */
    boolean filterMode = false;
    /**
     * When true, touches on the tag layout drag the caption; when false they are forwarded to
     * stickerView. onClick clears it on every click before the layout_tag and rl_tag branches set
     * it again.
     */
    boolean tagMode = false;
    private ImageView emojiIcon;
    private ImageView textIcon;
    private ImageView backIcon;
    private ImageView effectIcon;
    private ImageView mainImage;
    private ImageView styleImage;
    private ImageView previewIcon;
    private ImageView cancelTagIcon;
    private ImageView frameImage;
    private LinearLayout tagButton, frameButton;
    private LinearLayout cartoonButton;
    private FrameLayout mainFrame;
    private GridView gridView;
    private AdView adView;
    /**
     * Decodes a bitmap from the app's assets; returns null if the asset cannot be opened, because
     * the IOException is swallowed, and also if BitmapFactory cannot decode the bytes. The stream
     * is closed by try-with-resources.
     */
    private Bitmap loadAsset(Context context, String name) {

        AssetManager assetManager = context.getAssets();
        Bitmap b = null;

        try (InputStream in = assetManager.open(name)) {
            b = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }

        return b;
    }
    static {
        // Loads the native library once when the class is initialised, before any instance method
        // can run.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Shrinks a bitmap by 1/scaleFactor in both dimensions without filtering; for example, a
     * 1000x800 bitmap with factor 5 gives s = 0.2 and a 200x160 result. Filter thumbnails use
     * factor 5 and cartoon thumbnails use factor 10.
     */
    private Bitmap scaleBitmap(Bitmap bm, int scaleFactor) {
        float s = 1.f / scaleFactor;
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);

        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
    }

    /**
     * Requires filterArray and cartoonFilterArray to be set already; it builds the filter lists,
     * sticker packs and frame packs with their adapters, shows the starting picture and registers
     * all listeners.
     */
    private void initViews() {
        styleLayout = findViewById(R.id.r_style);
        emojiIcon = findViewById(R.id.icEmoji);
        textIcon = findViewById(R.id.icText);
        backIcon = findViewById(R.id.icBack);
        effectIcon = findViewById(R.id.image_effect);
        frameImage = findViewById(R.id.frame_image);
        ArtPro_EditorActivity.stickerView = findViewById(R.id.sticker_view);


        ArtPro_EditorActivity.frameView = findViewById(R.id.frame_view);
        mainImage = findViewById(R.id.mainImag);
        styleImage = findViewById(R.id.styleImag);
        stickerRecycler = findViewById(R.id.recyclerSticker);
        frameRecycler = findViewById(R.id.recyclerframe);
        cartoonRecycler = findViewById(R.id.recyclercartoonfilter);
        filterRecycler = findViewById(R.id.recyclerfilter);
        cancelTagIcon = findViewById(R.id.cancle_tag);
        gridView = findViewById(R.id.gridView);
        mainFrame = findViewById(R.id.mainFrame);
        tagButton = findViewById(R.id.layout_tag);
        frameButton = findViewById(R.id.layout_frame);
        cartoonButton = findViewById(R.id.layout_cartoon_filter);
        tagLayout = findViewById(R.id.rl_tag);
        tagEditText = tagLayout.findViewById(R.id.tag_edit_text);
        previewIcon = findViewById(R.id.icPreview);
        // Index 0 is the "None" entry, which every adapter and the seek bar treat as "show the
        // unfiltered bitmap"; the effect entry sits at 1 and the coded filters follow in array
        // order.
        filters = new ArrayList<>();
        filters.add(new FilterItem(null, "None"));
        filters.add(new FilterItem(new LomoEffect(), "Lomo"));
        for (int i = 0; i < filterArray.length; i++) {
            filters.add(filterArray[i]);
        }
        filterAdapter = new FilterRecyclerAdapter(filters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ArtPro_EditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(linearLayoutManager);
        filterRecycler.setAdapter(filterAdapter);
        cartoonFilters = new ArrayList<>();
        cartoonFilters.add(new FilterItem(null, "None"));
        cartoonFilters.add(new FilterItem(new SketchEffect(), "Sketch"));
        for (int i = 0; i < cartoonFilterArray.length; i++) {
            cartoonFilters.add(cartoonFilterArray[i]);
        }
        cartoonAdapter = new CartoonRecyclerAdapter(cartoonFilters);
        LinearLayoutManager cartoonLinearManager = new LinearLayoutManager(ArtPro_EditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        cartoonRecycler.setLayoutManager(cartoonLinearManager);
        cartoonRecycler.setAdapter(cartoonAdapter);
        filterEngine = new FilterEngine();
        filterEngineAlt = new FilterEngineAlt();
        // Each item pairs a thumbnail drawable with a count, which is the number of grid cells
        // StickerAdapter shows for that pack; the pack's position plus one is used as its asset
        // folder number, so list order must match the asset folders 1 to 9.
        ArrayList<model.StickerItem> stickerItems = new ArrayList<>();
        stickerItems.add(new model.StickerItem(R.drawable.artproimga1, 30));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga2, 9));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga3, 29));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga4, 10));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga5, 20));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga6, 20));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga7, 18));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga8, 18));
        stickerItems.add(new model.StickerItem(R.drawable.artproimga9, 30));

        stickerAdapter = new StickerRecyclerAdapter(stickerItems);

        LinearLayoutManager stickerLinearManager = new LinearLayoutManager(ArtPro_EditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLinearManager);
        stickerRecycler.setAdapter(stickerAdapter);

        // Position 0 is the "None" frame with count 0; tapping it clears the overlay instead of
        // opening the grid.
        ArrayList<model.FrameItem> frameItems = new ArrayList<>();
        frameItems.add(new model.FrameItem(R.drawable.none, 0));
        frameItems.add(new model.FrameItem(R.drawable.effectn1, 6));
        frameItems.add(new model.FrameItem(R.drawable.effectn2, 9));
        frameItems.add(new model.FrameItem(R.drawable.effectn3, 8));

        frameAdapter = new FrameRecyclerAdapter(frameItems);
        LinearLayoutManager frameAdapterLinearManager = new LinearLayoutManager(ArtPro_EditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(frameAdapterLinearManager);
        frameRecycler.setAdapter(frameAdapter);
        // An "image" extra is treated as a file path and decoded as ARGB_8888; without one, the
        // screen starts from DefaultBitmap.bitmap.
        if (getIntent().getStringExtra("image") != null) {
            String path = getIntent().getStringExtra("image");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            final Bitmap b = BitmapFactory.decodeFile(path, options);
            mainImage.setImageBitmap(b);
        } else {
            mainImage.setImageBitmap(DefaultBitmap.bitmap);
        }
        mainImage.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
        textIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        effectIcon.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        tagButton.setOnClickListener(this);
        cancelTagIcon.setOnClickListener(this);
        cartoonButton.setOnClickListener(this);
        previewIcon.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        tagEditText.setOnClickListener(this);
        // Every touch on the tag layout goes through onTagTouch, which always returns true, so the
        // layout keeps receiving the whole gesture.
        tagLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTagTouch(v, event);
            }
        });
        intensitySeekBar = findViewById(R.id.sb_value);
        // Starts at 125; tapping any filter thumbnail resets it to 50, the same intensity the tap
        // applies. The progress value is passed as the intensity argument to
        // PhotoProcessing.filterPhoto.
        intensitySeekBar.setProgress(125);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Effect-based filters have no intensity; only coded filters are reapplied
                if (cartoonMode) {
                    // filterIndex must be valid for the list in use; onClick resets it to 0
                    // whenever the mode flips, so an index from the 19-entry filter list, such as
                    // 15, is never looked up in the 9-entry cartoon list.
                    if (cartoonFilters.get(filterIndex).isEffect) {
                        return;
                    }
                    // Recomputed from DefaultBitmap.bitmap rather than from the image on screen,
                    // so dragging the bar replaces the previous intensity instead of stacking on
                    // it.
                    mainImage.setImageBitmap(PhotoProcessing.filterPhoto(DefaultBitmap.bitmap, cartoonFilters.get(filterIndex).code, seekBar.getProgress()));
                } else {
                    if (filters.get(filterIndex).isEffect) {
                        return;
                    }
                    // Same recompute as the cartoon branch, but against the colour filter list
                    // selected by filterIndex.
                    mainImage.setImageBitmap(PhotoProcessing.filterPhoto(DefaultBitmap.bitmap, filters.get(filterIndex).code, seekBar.getProgress()));
                }
            }
        });
    }

    /**
     * Clears the sticker selection and hides the cancel icon first so neither appears in the
     * capture. It then grabs mainFrame's drawing cache, paints the caption onto it when visible,
     * writes a PNG into the Pixel directory under a timestamp name, registers the file with the
     * media scanner and opens ArtPro_SavedActivity with the path.
     */
    private void saveImage() {
        stickerView.clearSelection();
        cancelTagIcon.setVisibility(View.GONE);
        // The drawing cache has to be enabled before getDrawingCache returns a bitmap; both the
        // success path and the catch block disable it again afterwards.
        mainFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = mainFrame.getDrawingCache();

        // When the caption is showing, it is painted onto the captured bitmap here: a translucent
        // black bar across the caption's vertical span, with the text centred horizontally in
        // white.
        if (tagEditText.getVisibility() == View.VISIBLE) {
            Canvas canvas = new Canvas(bitmap);
            int[] location = new int[2];
            int[] location2 = new int[2];
            mainImage.getLocationInWindow(location);
            // Window coordinates are turned into bitmap rows by taking mainImage's top as row 0;
            // for example, mainImage at window y 200 and the caption at 500 put the bar's top at
            // row 300.
            int y = location[1];
            tagEditText.getLocationInWindow(location2);
            int y2 = location2[1];
            Paint rectPaint = new Paint();
            // In the ARGB string, alpha 0x99 is 153 out of 255, so the bar is about 60 percent
            // opaque black.
            rectPaint.setColor(Color.parseColor("#99000000"));

            // The bar spans from x 0 to the caption's width and is as tall as the caption view,
            // starting at its offset from mainImage's top.
            Rect r = new Rect(0, y2 - y, tagEditText.getWidth(), y2 - y + tagEditText.getHeight());

            canvas.drawRect(r, rectPaint);


            Paint paint = new Paint();
            paint.setTextSize(tagEditText.getTextSize());
            paint.setColor(Color.WHITE);

            Rect bounds = new Rect();
            paint.getTextBounds(tagEditText.getText().toString(), 0, tagEditText.getText().length(), bounds);
            // Centres the text over mainImage; with an image 1080 wide and text bounds 400 wide, x
            // = (1080 - 400) / 2 = 340.
            int x = (mainImage.getWidth() - bounds.width()) / 2;
            Log.e("ddsf", (tagEditText.getHeight() - bounds.height()) / 2 + "f");
            // drawText takes a baseline, so the text's bounds height is added to the bar's top;
            // with the bar at row 300 and text 50 high, the baseline is row 350.
            int y3 = y2 - y + bounds.height();

            canvas.drawText(tagEditText.getText().toString(), x, y3, paint);


        }
        try {
            // The directory is created on first save; mkdirs creates any missing parent
            // directories.
            File directory = new File(Environment.getExternalStorageDirectory() + "/Pixel");
            if (!directory.exists()) {
                directory.mkdirs();

            }
            // Names files by day, month, year, hour, minute and second, so two saves within the
            // same second get the same name and the later one overwrites the earlier.
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
            File path = new File(directory.getAbsolutePath() + "/" + timeStamp);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            FileOutputStream out = new FileOutputStream(path);
            Bitmap b = Bitmap.createScaledBitmap(bitmap, width, height, false);
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{path.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String filePath,
                                            Uri uri) {

                }
            });
            mainFrame.setDrawingCacheEnabled(false);
            // The extra carries the same path string the file was written to.
            Intent i = new Intent(ArtPro_EditorActivity.this, ArtPro_SavedActivity.class);
            i.putExtra("path", directory.getAbsolutePath() + "/" + timeStamp);
            startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
            mainFrame.setDrawingCacheEnabled(false);
            Toast.makeText(ArtPro_EditorActivity.this, getString(R.string.save_failed_toast), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Opens a dialog for typing text and choosing its font and colour. Because the dialog is not
     * cancelable, only the Cancel button or a non-empty OK closes it. OK adds a hidden TextView to
     * mainFrame, waits one second, turns its drawing cache into a sticker on stickerView and then
     * dismisses the dialog.
     */
    private void showTextDialog() {
        final Dialog dialog = new Dialog(ArtPro_EditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.art_pro_text_custom_dialog);
        // Back presses and outside touches do not dismiss the dialog.
        dialog.setCancelable(false);
        final EditText textInput = dialog.findViewById(R.id.et_view);
        dialog.setTitle("Text Appearance");
        dialog.show();
        Spinner spinner = dialog.findViewById(R.id.spinner_text_style);
        final ImageButton colorButton = dialog.findViewById(R.id.ibtn_color_text);
        // Every spinner row renders a sample in its own font, so positions in the spinner line up
        // with fontFiles indexes.
        spinner.setAdapter(new FontSpinnerAdapter(ArtPro_EditorActivity.this, R.layout.art_pro_spinner_row, fontFiles));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Selecting a font stores the index for the OK handler and previews it on the
                // input field at once.
                fontIndex = position;
                Typeface tf = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
                textInput.setTypeface(tf);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last accepted colour; onOk stores the new colour in the
                // field so it carries over to later dialogs and stickers.
                new AmbilWarnaDialog(ArtPro_EditorActivity.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        textColor = color;
                        textInput.setTextColor(color);
                        colorButton.setBackgroundColor(color);
                    }
                }).show();
            }
        });

        Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timer's onFinish reads the local copy made below, so a second OK during the
                // wait does not change which view it renders.
                textView = new TextView(ArtPro_EditorActivity.this);

                textView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(textColor);
                Typeface tf = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
                textView.setTypeface(tf);
                // setTextSize with a float argument uses scaled pixels, so the sticker's size
                // follows the user's font scale setting.
                textView.setTextSize(60);
                String text = textInput.getText().toString().trim();
                // The text is padded with one space on each side, and the emptiness check trims
                // again so padding alone does not count; input of only spaces becomes "  ", which
                // trims to length 0 and shows the toast.
                textView.setText(" " + text + " ");
                if (textView.getText().toString().trim().length() == 0) {

                    Toast.makeText(ArtPro_EditorActivity.this, getString(R.string.enter_text_toast), Toast.LENGTH_SHORT).show();
                } else {

                    // INVISIBLE rather than GONE keeps the view in the layout pass, so it is
                    // measured and laid out before its drawing cache is built.
                    textView.setVisibility(View.INVISIBLE);
                    textView.setDrawingCacheEnabled(false);
                    mainFrame.addView(textView);
                    final TextView addedView = textView;
                    // Give the text view time to lay out before rendering it into a sticker
                    new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The drawing cache is built only after the timer ends, once the view
                            // has had a layout pass inside mainFrame.
                            addedView.setDrawingCacheEnabled(true);
                            addedView.buildDrawingCache();
                            stickerView.setVisibility(View.VISIBLE);
                            // The third argument is mainImage's width, the same value image
                            // stickers pass in StickerAdapter.
                            stickerView.addSticker(addedView.getDrawingCache(), null, mainImage.getWidth());
                            dialog.dismiss();
                        }
                    }.start();

                }
            }
        });
    }

    /**
     * Shows EffectFragment right away, then requests an interstitial ad. If the ad loads, it is
     * shown and the fragment closes, and the action runs from onAdClosed; if loading fails, the
     * fragment closes and the action runs at once.
     */
    void showInterstitial(final Runnable action) {
        showEffectFragment();
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(ArtPro_EditorActivity.this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        final AdRequest adRequest = new AdRequest.Builder().build();

// Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // The fragment closes only once the ad is actually shown, so it stays on screen
                // during the loading wait.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    effectFragment.close();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                effectFragment.close();

                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (action != null) {
                    action.run();
                }

            }

        });

    }

    /**
     * In tagMode, drags the caption vertically and keeps the cancel icon three pixels below its
     * top; otherwise forwards the event to stickerView. For example, a finger down at 400 with the
     * caption at 300, then a move to 450, gives a delta of 50, the caption at 350 and the icon at
     * 353.
     */
    public boolean onTagTouch(View view, MotionEvent event) {
        if (tagMode) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Recording both the finger and caption positions at down lets each move set
                    // an absolute position from the start point, so small per-event errors do not
                    // add up.
                    touchStart[0] = event.getY();
                    touchStart[1] = tagEditText.getY();
                    break;
                case MotionEvent.ACTION_UP:

                    // The cancel icon is hidden while dragging and shown again when the finger
                    // lifts.
                    cancelTagIcon.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("ddf", "==========");
                    touchDelta[0] = event.getY() - touchStart[0];
                    Log.e("a", "yDelta       " + touchDelta[0]);
                    Log.e("v", "event.getY() " + event.getY());
                    Log.e("f", "y            " + touchStart[0]);
                    Log.e("d", "btn.getY()   " + tagEditText.getY());
                    tagEditText.setY(touchStart[1] + touchDelta[0]);
                    cancelTagIcon.setY(touchStart[1] + touchDelta[0] + 3);
                    cancelTagIcon.setVisibility(View.GONE);
                    break;
            }}
        else {

            // Forwarding lets stickers under the tag layout still be moved and selected while the
            // caption is not being dragged.
            stickerView.dispatchTouchEvent(event);
        }

        // Redraws the container after each event so the caption's new position shows immediately.
        tagLayout.invalidate();
        return true;
    }

    /**
     * Adds a new EffectFragment over android.R.id.content and pushes a back stack entry;
     * fragmentManager is assigned at the end of onCreate, so this works only after onCreate has
     * finished.
     */
    public void showEffectFragment() {
        effectFragment = new EffectFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.add(android.R.id.content, effectFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // The condition amounts to a count of one or more, so while any fragment entry is on the
        // back stack, Back finishes the whole activity instead of popping the entry.
        if (fragmentManager.getBackStackEntryCount() == 1 || fragmentManager.getBackStackEntryCount() > 1) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Every click first clears tagMode and hides the cancel icon; the branches then choose which
     * panel shows, and the layout_tag and rl_tag branches turn tagMode back on.
     */
    @Override
    public void onClick(View source) {
        tagMode = false;
        cancelTagIcon.setVisibility(View.GONE);
        switch (source.getId()) {
            // Removing the caption clears its text, so a later save skips the caption drawing
            // because the view is GONE.
            case R.id.cancle_tag:
                tagEditText.setText("");
                tagEditText.setVisibility(View.GONE);
                cancelTagIcon.setVisibility(View.GONE);
                break;

            case R.id.icEmoji:
                filterRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                intensitySeekBar.setVisibility(View.GONE);
                cartoonRecycler.setVisibility(View.GONE);
                break;

            case R.id.icText:
                gridView.setVisibility(View.GONE);
                cartoonRecycler.setVisibility(View.GONE);
                intensitySeekBar.setVisibility(View.GONE);
                showTextDialog();
                break;
            case R.id.icBack:
                onBackPressed();
                break;

            case R.id.image_effect:
                stickerRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.VISIBLE);
                intensitySeekBar.setVisibility(View.VISIBLE);
                // filterIndex is reset only when the mode actually changes, so reopening the same
                // panel keeps the current selection for the seek bar.
                if (cartoonMode) {
                    filterIndex = 0;
                }
                cartoonMode = false;
                filterMode = true;
                cartoonRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                break;
            case R.id.layout_cartoon_filter:
                intensitySeekBar.setVisibility(View.VISIBLE);
                // Same reset rule as the filter branch: an index from the 19-entry filter list
                // must not reach the 9-entry cartoon list.
                if (!cartoonMode) {
                    filterIndex = 0;
                }
                cartoonMode = true;
                filterMode = false;
                cartoonRecycler.setVisibility(View.VISIBLE);
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                break;
            case R.id.layout_frame:
                intensitySeekBar.setVisibility(View.GONE);
                cartoonRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                break;

            case R.id.layout_tag:
                tagMode = true;
                tagEditText.setVisibility(View.VISIBLE);
                cartoonRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                intensitySeekBar.setVisibility(View.GONE);
                tagEditText.setVisibility(View.VISIBLE);
                break;
            // Tapping the caption's container turns dragging back on after the reset at the top of
            // this method.
            case R.id.rl_tag:
                cancelTagIcon.setVisibility(View.GONE);
                tagMode = true;
                break;
            // Tapping the caption field shows its cancel icon, which was hidden at the top of this
            // method.
            case R.id.tag_edit_text:
                cancelTagIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.icPreview:
                // The save runs only through the ad flow, either after the ad is closed or right
                // after it fails to load.
                showInterstitial(new Runnable() {
                    @Override
                    public void run() {
                        saveImage();
                    }
                });


                break;
        }
    }

    /**
     * Order matters: the layout is set, the banner ad loads, the filter arrays are built before
     * initViews reads them, the layout listeners are registered, and fragmentManager is assigned
     * for later clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.art_pro_activity_editor);
        adView = findViewById(R.id.ad_view);
        final AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // Each coded entry pairs a thumbnail label with a numeric code passed to
        // PhotoProcessing.filterPhoto; codes 203 and 210 appear in both arrays.
        cartoonFilterArray = new FilterItem[]{
                new FilterItem("pencil sketch", 221),
                new FilterItem("palacia", 203),
                new FilterItem("grain", 209),
                new FilterItem("hist equai", 210),
                new FilterItem("threshold", 211),
                new FilterItem("cartoonify", 219),
                new FilterItem("edigify", 220),

        };
        filterArray = new FilterItem[]{
                new FilterItem("sajuno", 201),
                new FilterItem("manglow", 202),
                new FilterItem("palacia", 203),
                new FilterItem("anax", 204),
                new FilterItem("sepia", 205),
                new FilterItem("cyano", 206),
                new FilterItem("b/w", 207),
                new FilterItem("ansel", 208),
                new FilterItem("hist equai", 210),
                new FilterItem("green boost", 213),
                new FilterItem("boost red", 214),
                new FilterItem("blue boost", 215),
                new FilterItem("colour enhance", 216),
                new FilterItem("cyanisation", 217),
                new FilterItem("fade", 218),
                new FilterItem("violet tone", 222),
                new FilterItem("yellow enhance", 223),
        };
        initViews();
        // Views report zero size before layout, so overlay sizing waits for the first layout pass
        // and then removes itself so it runs only once.
        mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The sticker and frame layers share one params object sized to mainImage, so both
                // cover the picture exactly.
                ConstraintLayout.LayoutParams overlayParams = new ConstraintLayout.LayoutParams(mainImage.getWidth(), mainImage.getHeight());
                styleImage.setLayoutParams(new RelativeLayout.LayoutParams(mainImage.getWidth(), mainImage.getHeight()));
                frameImage.setLayoutParams(new RelativeLayout.LayoutParams(mainImage.getWidth(), mainImage.getHeight()));
                stickerView.setLayoutParams(overlayParams);
                frameView.setLayoutParams(overlayParams);
                tagEditText.setLayoutParams(new ConstraintLayout.LayoutParams(mainImage.getWidth(), tagEditText.getHeight()));
                // Places the caption at mainImage's Y plus half that Y minus half the caption's
                // height; with the image at y 100 and the caption 80 high, it lands at 100 + 50 -
                // 40 = 110.
                tagEditText.setY(mainImage.getY() + (mainImage.getY() / 2 - tagEditText.getHeight() / 2));
                ViewTreeObserver obs = mainImage.getViewTreeObserver();
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // earlier removeGlobalOnLayoutListener name.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeGlobalOnLayoutListener(this);
                } else {
                    obs.removeOnGlobalLayoutListener(this);
                }

            }
        });
        // Repeats the caption placement after the caption's own layout pass, when its height is
        // known, and then unregisters itself.
        tagEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tagEditText.setY(mainImage.getY() + (mainImage.getY() / 2 - tagEditText.getHeight() / 2));
                ViewTreeObserver obs = tagEditText.getViewTreeObserver();
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeGlobalOnLayoutListener(this);
                } else {
                    obs.removeOnGlobalLayoutListener(this);
                }
            }
        });

        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }

    /**
     * Each row shows a filter's label and a thumbnail made by applying that filter to a 1/5-scale
     * copy of DefaultBitmap.bitmap. A tap stores the position in filterIndex, resets the seek bar
     * to 50 and applies the filter to the full-size bitmap in mainImage.
     */
    public class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.FilterHolder> {
        List<FilterItem> filters;

        public FilterRecyclerAdapter(List<FilterItem> filters) {
            this.filters = filters;
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFilterHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FilterHolder holder, int position) {
            bindFilterHolder(holder, position);
        }

        public void bindFilterHolder(FilterHolder holder, final int position) {


            holder.labelView.setText(filters.get(position).label);
            // Position 0 shows the "none" drawable, and tapping it puts the unfiltered bitmap
            // back.
            if (position == 0) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.none));
            } else if (filters.get(position).isEffect) {
                // Thumbnails are recomputed on every bind, so scrolling a row back into view
                // filters a new scaled copy again.
                holder.imageView.setImageBitmap(filters.get(position).effect.apply(scaleBitmap(DefaultBitmap.bitmap, 5)));
            } else {
                holder.imageView.setImageBitmap(PhotoProcessing.filterPhoto(scaleBitmap(DefaultBitmap.bitmap, 5), filters.get(position).code, 50));

            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // filterIndex is shared with the cartoon adapter; what it points to depends on
                    // cartoonMode, which onClick set when this panel opened.
                    filterIndex = position;
                    // A programmatic setProgress does not call onStopTrackingTouch, so this only
                    // moves the bar to match the intensity of 50 applied below.
                    intensitySeekBar.setProgress(50);
                    if (position == 0) {
                        mainImage.setImageBitmap(DefaultBitmap.bitmap);
                    } else {
                        Toast.makeText(ArtPro_EditorActivity.this, getString(R.string.filter_image_set_toast), Toast.LENGTH_SHORT).show();
                        if (filters.get(position).isEffect) {
                            mainImage.setImageBitmap(filters.get(position).effect.apply(DefaultBitmap.bitmap));
                        } else {
                            mainImage.setImageBitmap(PhotoProcessing.filterPhoto(DefaultBitmap.bitmap, filters.get(position).code, 50));

                        }
                    }
                }
            });
        }

        public FilterHolder createFilterHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.art_pro_row_filter_view, null);
            return new FilterHolder(view);
        }

        public class FilterHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView labelView;

            public FilterHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img_filter_2);
                labelView = itemView.findViewById(R.id.text_filter_2);
            }
        }
    }

    /**
     * Mirrors FilterRecyclerAdapter for cartoonFilters, using the same row layout but 1/10-scale
     * thumbnails.
     */
    private class CartoonRecyclerAdapter extends RecyclerView.Adapter<CartoonRecyclerAdapter.CartoonHolder> {
        List<FilterItem> filters;

        public CartoonRecyclerAdapter(List<FilterItem> filters) {
            this.filters = filters;
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public CartoonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCartoonHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CartoonHolder holder, int position) {
            bindCartoonHolder(holder, position);
        }

        public void bindCartoonHolder(CartoonHolder holder, final int position) {
            holder.labelView.setText(filters.get(position).label);
            if (position == 0) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.none));
            } else if (filters.get(position).isEffect) {
                holder.imageView.setImageBitmap(filters.get(position).effect.apply(scaleBitmap(DefaultBitmap.bitmap, 10)));
            } else {
                holder.imageView.setImageBitmap(PhotoProcessing.filterPhoto(scaleBitmap(DefaultBitmap.bitmap, 10), filters.get(position).code, 50));

            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the same shared filterIndex, which now indexes cartoonFilters because
                    // this panel set cartoonMode to true.
                    filterIndex = position;
                    intensitySeekBar.setProgress(50);
                    if (position == 0) {
                        mainImage.setImageBitmap(DefaultBitmap.bitmap);
                    } else {
                        Toast.makeText(ArtPro_EditorActivity.this, getString(R.string.filter_image_set_toast), Toast.LENGTH_SHORT).show();
                        if (filters.get(position).isEffect) {
                            mainImage.setImageBitmap(filters.get(position).effect.apply(DefaultBitmap.bitmap));
                        } else {
                            mainImage.setImageBitmap(PhotoProcessing.filterPhoto(DefaultBitmap.bitmap, filters.get(position).code, 50));
                        }
                    }
                }
            });
        }

        public CartoonHolder createCartoonHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.art_pro_row_filter_view, null);
            return new CartoonHolder(view);
        }

        public class CartoonHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView labelView;

            public CartoonHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img_filter_2);
                labelView = itemView.findViewById(R.id.text_filter_2);
            }
        }
    }

    /**
     * Each row shows one sticker pack's thumbnail; a tap opens the grid with a StickerAdapter for
     * that pack.
     */
    private class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.StickerRecyclerHolder> {

        ArrayList<model.StickerItem> items;

        public StickerRecyclerAdapter(ArrayList<model.StickerItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public StickerRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createStickerHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(StickerRecyclerHolder holder, int position) {
            bindStickerHolder(holder, position);
        }

        public void bindStickerHolder(StickerRecyclerHolder holder, final int position) {
            model.StickerItem item = items.get(position);
            // Glide loads the drawable resource id into the row's image.
            Glide.with(ArtPro_EditorActivity.this).load(Integer.valueOf(item.drawableId)).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.VISIBLE);
                    // The pack number is position plus one and the cell count comes from the item;
                    // the third pack, at position 2, opens folder 3 with 29 cells, which are files
                    // 0.png to 28.png.
                    stickerGridAdapter = new StickerAdapter(ArtPro_EditorActivity.this, items.get(position).count, position + 1);
                    gridView.setAdapter(stickerGridAdapter);
                }
            });
        }

        public StickerRecyclerHolder createStickerHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.art_pro_frame_recycler_item, null);
            return new StickerRecyclerHolder(view);
        }

        public class StickerRecyclerHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerRecyclerHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img_frame_1);
            }
        }
    }

    /**
     * Each row shows a frame pack thumbnail; a tap either clears the frame overlay or opens the
     * grid with a FrameAdapter for that pack.
     */
    private class FrameRecyclerAdapter extends RecyclerView.Adapter<FrameRecyclerAdapter.FrameRecyclerHolder> {
        ArrayList<model.FrameItem> items;

        public FrameRecyclerAdapter(ArrayList<model.FrameItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FrameRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFrameHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FrameRecyclerHolder holder, int position) {
            bindFrameHolder(holder, position);
        }

        public void bindFrameHolder(FrameRecyclerHolder holder, final int position) {
            model.FrameItem item = items.get(position);
            Glide.with(ArtPro_EditorActivity.this).load(Integer.valueOf(item.drawableId)).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        // "None" clears the frame with a blank transparent bitmap
                        Bitmap b = Bitmap.createBitmap(DefaultBitmap.bitmap.getWidth(), DefaultBitmap.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        frameImage.setImageBitmap(b);
                        return;
                    }
                    gridView.setVisibility(View.VISIBLE);
                    // The folder number is position plus one; the item at position 1, with count
                    // 6, opens folder 2 with files 0.png to 5.png.
                    frameGridAdapter = new FrameAdapter(ArtPro_EditorActivity.this, items.get(position).count, position + 1);
                    gridView.setAdapter(frameGridAdapter);
                }
            });
        }

        public FrameRecyclerHolder createFrameHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.art_pro_frame_recycler_item, null);
            return new FrameRecyclerHolder(view);
        }

        public class FrameRecyclerHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public FrameRecyclerHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img_frame_1);
            }
        }
    }

    /**
     * Grid adapter over count sticker images stored as assets named folderName/position.png. A tap
     * hides the grid, decodes the full asset with loadAsset and adds it to stickerView. getItem
     * and getItemId carry no data; cells are identified only by position.
     */
    private class StickerAdapter extends BaseAdapter {
        int count;
        Context context;
        LayoutInflater inflater;
        /**
         * Holds the pack number computed as recycler position plus one, used as the asset folder.
         */
        int folderName;
        /**
         * Records the tapped cell; the asset path for the sticker bitmap is built from it.
         */
        int selectedPosition;

        public StickerAdapter(Context context, int count, int folderName) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.count = count;
            this.folderName = folderName;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StickerHolder stickerHolder;
            // Reuses a recycled cell view and its holder from the view's tag, so inflation and
            // findViewById run only for new cells.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.art_pro_sticker_item, parent, false);
                stickerHolder = new StickerHolder();
                stickerHolder.imageView = convertView.findViewById(R.id.imgSticker);
                convertView.setTag(stickerHolder);
            } else {
                stickerHolder = (StickerHolder) convertView.getTag();
            }
            Glide.with(ArtPro_EditorActivity.this).load("file:///android_asset/" + this.folderName + "/" + position + ".png").into(stickerHolder.imageView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.GONE);
                    selectedPosition = position;
                    // The sticker layer is made visible before the sticker is added, because it
                    // may still be hidden from earlier.
                    stickerView.setVisibility(View.VISIBLE);

                    Bitmap b = loadAsset(ArtPro_EditorActivity.this, folderName + "/" + selectedPosition + ".png");
                    stickerView.addSticker(b, null, mainImage.getWidth());
                    int[] location = new int[2];
                    mainImage.getLocationInWindow(location);
                    int x = location[0];
                    int y = location[1];
                    Log.e("dd", x + "");
                    Log.e("dd", y + "");
                    Log.e("dd", String.valueOf(x + mainImage.getWidth()));
                }
            });
            return convertView;
        }


        private class StickerHolder {
            ImageView imageView;

            private StickerHolder() {
            }
        }
    }

    /**
     * Grid adapter over frame images stored as assets under assetsfilter/folderName/position.png.
     * A tap hides the grid and sets the chosen image as frameImage's drawable, which covers the
     * photo. If the asset cannot be opened, the error is printed and the current frame stays.
     */
    private class FrameAdapter extends BaseAdapter {
        int count;
        Context context;
        LayoutInflater inflater;
        int folderName;
        int selectedPosition;

        public FrameAdapter(Context context, int count, int folderName) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.count = count;
            this.folderName = folderName;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FrameHolder frameHolder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.art_pro_frame_item, parent, false);
                frameHolder = new FrameHolder();
                frameHolder.imageView = convertView.findViewById(R.id.imgframe);
                convertView.setTag(frameHolder);
            } else {
                frameHolder = (FrameHolder) convertView.getTag();
            }
            // Thumbnail path and tap path share the assetsfilter prefix, so each cell previews
            // exactly the frame it applies.
            Glide.with(ArtPro_EditorActivity.this).load("file:///android_asset/assetsfilter/" + this.folderName + "/" + position + ".png").into(frameHolder.imageView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.GONE);
                    selectedPosition = position;
                    // The stream stays open until Drawable.createFromStream has read it, and
                    // try-with-resources closes it afterwards.
                    try (InputStream in = context.getAssets().open("assetsfilter/" + folderName + "/" + selectedPosition + ".png")) {
                        Drawable d = Drawable.createFromStream(in, null);
                        frameImage.setImageDrawable(d);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        private class FrameHolder {
            ImageView imageView;

            private FrameHolder() {
            }
        }
    }

    /**
     * Spinner adapter over fontFiles that draws both the closed view and each dropdown row through
     * getSpinnerView.
     */
    private class FontSpinnerAdapter extends ArrayAdapter<String> {
        public FontSpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and loads the typeface from
         * assets each time.
         */
        public View getSpinnerView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.art_pro_spinner_row, parent, false);
            TextView label = row.findViewById(R.id.textView1);
            // Every row carries the same sample label, so only the font differs between rows.
            label.setText("Square Emoji");
            Typeface tf = Typeface.createFromAsset(getAssets(), fontFiles[position]);
            label.setTypeface(tf);
            return row;
        }
    }
}
