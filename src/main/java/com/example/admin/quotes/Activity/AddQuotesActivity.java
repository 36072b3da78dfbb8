/*
 * Runs a quote image editor: a background picture with movable, resizable overlay items built by
 * OverlayBuilder, each showing quote text or an image. addItem appends an item's model to items
 * and its container to mainLayout, and every item view carries its list index as a tag. Touch,
 * edit and delete handlers read that tag into selectedIndex, and the style fragments shown in
 * fragmentContainer call back the listener methods, which change both the selected item's model
 * and its TextView. On start it posts a category quote request and adds a first item, whose text
 * the response later sets from the launching Intent's "quotes" extra. The finished canvas is
 * captured from rootView's drawing cache and either handed on through ImageCache or written to the
 * media store and opened in ActivitySave.
 */
package com.example.admin.quotes.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.creative.editor.lifelesson.status.R;
import com.example.admin.quotes.CropImage.CropImage;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiSecretStore;
import unnamed.ColorTemplateFragment;
import unnamed.FontFragment;
import unnamed.ImageCache;
import unnamed.ImageTemplateFragment;
import unnamed.OverlayBuilder;
import unnamed.OverlayConfig;
import unnamed.TextStyleFragment;

public class AddQuotesActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,
        ColorPickerDialogListener,
        ColorTemplateFragment.ColorListener, ColorTemplateFragment.CustomColorListener,
        FontFragment.FontSelectListener, FontFragment.IncreaseListener,
        FontFragment.DecreaseListener, TextStyleFragment.AlignListener,
        TextStyleFragment.UnderlineListener, TextStyleFragment.LineSpaceListener,
        FontFragment.TextSizeListener, FontFragment.FontCallback, FontFragment.TextSizeCallback,
        ImageTemplateFragment.ImageListener, ImageTemplateFragment.WallpaperListener,
        ImageTemplateFragment.ImageSizeListener {

    public ImageView watermarkView;
    /**
     * Overlay models in the order they were added; an item's position here is the tag its views
     * carry and the value selectedIndex holds while it is selected.
     */
    ArrayList<OverlayConfig> items;
    ArrayList<String> itemStrings;
    OverlayBuilder itemFactory;
    /**
     * Plain-text quotes parsed from the category response; cleared and refilled on each successful
     * response.
     */
    ArrayList<String> categoryTitles;
    RelativeLayout overlayLayout;
    RelativeLayout mainLayout;
    /**
     * Index into items that the style callbacks change; set to -1 after a delete, and each
     * callback that reads it returns early on a negative value.
     */
    int selectedIndex;
    /**
     * Offset between the finger's raw X and the dragged view's left margin at ACTION_DOWN, so the
     * view keeps its grab point instead of jumping its corner to the finger.
     */
    int dragStartX;
    int dragStartY;
    LinearLayout imageOperationLayout;
    LinearLayout textOperationLayout;
    RelativeLayout editQuoteLayout;
    ImageView backgroundImage;
    ImageView textButton;
    ImageView colorButton;
    ImageView wallpaperButton;
    ImageView fontButton;
    FrameLayout rootView;
    RelativeLayout closeEditLayout;
    RelativeLayout doneEditLayout;
    /**
     * Sent to CropImage as the aspectX and aspectY extras; both are 1.
     */
    int aspectX = 1;
    int aspectY = 1;
    /**
     * Shared by the tool buttons: presses raise it from 0 to 4, and the press that finds it at 4
     * requests a new ad load and resets it, so one load per five presses.
     */
    int adCounter = 0;
    ImageView doneButton;
    String quoteText = "";
    ImageView saveButton;
    ImageView stickerEditButton;
    LinearLayout contentLayout;
    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    Handler handler;
    AdRequest adRequest;
    ImageView galleryButton;
    Toolbar toolbar;
    RequestQueue requestQueue;
    FrameLayout fragmentContainer;
    int defaultLimit = 50;
    EditText quoteEditText;
    /**
     * Counts clicks into quoteEditText; the click that finds it at 1 hides the keyboard and sets
     * it back so the cycle starts at 0 again.
     */
    int editFocusState = 0;
    int touchState = 0;
    /**
     * startHeight, startWidth, startRawX and startRawY hold the container's size and the raw touch
     * point at the zoom handle's ACTION_DOWN; every ACTION_MOVE measures from them.
     */
    int startHeight = 0;
    int startWidth = 0;
    int startRawX = 0;
    int startRawY = 0;
    /**
     * Number of showAd calls; an ad is shown only when this is a multiple of 6.
     */
    int adLoadCount = 0;
    /**
     * True until the first onImageSelected call, which alone sets the background; later picks go
     * through onWallpaperSelected.
     */
    boolean firstBackgroundLoad = true;
    /**
     * Destination for a picked photo copied out of its content URI before cropping; on external
     * storage when it is mounted, otherwise in the app's files directory.
     */
    private File tempPhotoFile;
    /**
     * Last capture made by the done button, kept after the click returns.
     */
    Bitmap shareBitmap;

    @SuppressLint({"NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quotes);
        // Hides the status bar for the whole editor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        textOperationLayout = (LinearLayout) findViewById(R.id.linear_text_operation);
        imageOperationLayout = (LinearLayout) findViewById(R.id.linear_image);
        itemFactory = new OverlayBuilder();
        items = new ArrayList<OverlayConfig>();
        itemStrings = new ArrayList<String>();
        categoryTitles = new ArrayList<String>();
        handler = new Handler();
        galleryButton = (ImageView) findViewById(R.id.img_gallaryimage);
        contentLayout = (LinearLayout) findViewById(R.id.linear);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        fontButton = (ImageView) findViewById(R.id.img_font);
        textButton = (ImageView) findViewById(R.id.text);
        overlayLayout = (RelativeLayout) findViewById(R.id.rl_overlay);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        doneButton = (ImageView) findViewById(R.id.img_quotes_done);
        saveButton = (ImageView) findViewById(R.id.img_save_quotes);
        stickerEditButton = (ImageView) findViewById(R.id.text_sticker_edit);
        closeEditLayout = (RelativeLayout) findViewById(R.id.rl_close_edit_quote);
        doneEditLayout = (RelativeLayout) findViewById(R.id.rl_done_edit_quote);
        colorButton = (ImageView) findViewById(R.id.color);
        wallpaperButton = (ImageView) findViewById(R.id.wallpaper);
        watermarkView = (ImageView) findViewById(R.id.watermark);
        fragmentContainer = (FrameLayout) findViewById(R.id.frame_add_quotes);
        rootView = (FrameLayout) findViewById(R.id.fl_root_view);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);

        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        // The toolbar's close icon behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "tempphoto.jpg");
        } else {
            tempPhotoFile = new File(this.getFilesDir(), "tempphoto.jpg");
        }
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_view);
        quoteEditText = (EditText) findViewById(R.id.edt_quote);
        editQuoteLayout = (RelativeLayout) findViewById(R.id.rl_edit_quote);
        galleryButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        doneButton.setOnClickListener(this);
        stickerEditButton.setOnClickListener(this);
        doneEditLayout.setOnClickListener(this);
        closeEditLayout.setOnClickListener(this);
        quoteEditText.setOnClickListener(this);
        textButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Starts the asynchronous quote request before any item exists; Volley delivers the
        // response later on the main thread, after addItem below has added and selected item 0, so
        // the response finds an item to fill.
        fetchCategoryQuotes("Life Lessons Quotes");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Opens the image template panel as the first tool shown.
        ft.replace(R.id.frame_add_quotes, new ImageTemplateFragment("Life Lessons Quotes"));
        ft.commit();
        // Adds a type 0 item with no bitmap; type 0 items get the edit button, the border drawable
        // and free resizing.
        addItem(0, null);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.app_ID_google));


        // Each close of an ad goes through showAd, which requests the next load and decides
        // whether to show it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showAd();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // One request is built here and reused by every later loadAd call; the device's own
        // ANDROID_ID is registered as a test device along with the fixed one.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(android_id)
                .build();


        interstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's threads end with the editor whose quote it loads.
        requestQueue.stop();
    }

    /**
     * Both branches pass btBitmap to buildOverlay, null in the else branch, so they build the same
     * way. Listeners are rebuilt for all items so every tag matches the new list, then the new
     * last item becomes the selection.
     */
    public void addItem(int value, Bitmap btBitmap) {
        OverlayConfig item;
        if (btBitmap != null) {
            item = itemFactory.buildOverlay(this, value, btBitmap);
        } else {
            item = itemFactory.buildOverlay(this, value, null);
        }
        mainLayout.addView(item.getContainerView());
        items.add(item);
        selectedIndex = items.size() - 1;
        updateItemListeners();
        selectItem(selectedIndex);
    }

    @Override
    public void onImageSelected(String str) {
        if (firstBackgroundLoad) {
            Glide.with(this)
                    .load(str)
                    .into(backgroundImage);
            firstBackgroundLoad = false;
        }
    }

    /**
     * Tags each item's container, zoom, edit and delete views with its current list index and
     * reattaches the handlers. It must run after every add or remove because the handlers read the
     * index back from the tag; deleting index 1 of three items moves the old index 2 to 1, and
     * this loop retags it as 1.
     */
    public void updateItemListeners() {
        for (int i = 0; i < items.size(); i++) {
            // update listeners
            items.get(i).getContainerView().setTag(i);
            items.get(i).getZoomButton().setTag(i);
            items.get(i).getEditButton().setTag(i);
            items.get(i).getDeleteButton().setTag(i);
            items.get(i).getContainerView().setOnTouchListener(this);
            items.get(i).getZoomButton().setOnTouchListener(this);
            items.get(i).getDeleteButton().setOnClickListener(new AddQuotesActivity.DeleteItemClickListener());
            items.get(i).getEditButton().setOnClickListener(new AddQuotesActivity.EditQuoteClickListener());
        }
    }

    /**
     * Shows the border, zoom, delete and (type 0 only) edit controls on the item at index and
     * hides them and clears the background on all others; an index that matches no item, such as
     * -1, hides every control.
     */
    public void selectItem(int index) {
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                if (items.get(i).getType() == 0) {
                    items.get(i).getContainerView().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);
                }
                // show controls
                items.get(i).getZoomButton().setVisibility(View.VISIBLE);
                items.get(i).getDeleteButton().setVisibility(View.VISIBLE);
                if (items.get(i).getType() == 0) {
                    items.get(i).getEditButton().setVisibility(View.VISIBLE);
                }
            } else {
                items.get(i).getContainerView().getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
                // hide controls
                items.get(i).getZoomButton().setVisibility(View.INVISIBLE);
                items.get(i).getEditButton().setVisibility(View.INVISIBLE);
                items.get(i).getDeleteButton().setVisibility(View.INVISIBLE);
            }
        }
        mainLayout.invalidate();
    }

    @Override
    public void onWallpaperSelected(String bgurl) {
        // Loads every wallpaper pick, unlike onImageSelected, which loads only the first one.
        Glide.with(this).load(bgurl).into(backgroundImage);
    }

    @Override
    public void onCustomColorClicked() {
        // Dialog id 0 sends the picked color to the text color branch of onColorSelected(int,
        // int); presets and the alpha slider are off and the dialog opens on a fixed starting
        // color.
        ColorPickerDialog.newBuilder()
                .setDialogType(ColorPickerDialog.TYPE_CUSTOM).setDialogId(0)
                .setAllowPresets(false).setColor(Color.parseColor("#302e2f")).setShowAlphaSlider(false).show(this);
    }

    @Override
    public void onImageSizeChanged(int opacity) {
        // Maps the 0 to 255 range to a 0 to 1 alpha; 128 gives about 0.50 and 255 gives fully
        // opaque.
        float alpha = opacity / 255.0f;
        backgroundImage.setAlpha(alpha);
    }

    @Override
    public void onLineSpaceChanged(int spacing) {
        if (selectedIndex < 0) return;
        // The spacing is added as extra pixels with a multiplier of 1, and is stored on the model
        // as well.
        items.get(selectedIndex).getTextView().setLineSpacing(spacing, 1);
        items.get(selectedIndex).setLineSpacing(spacing);

    }

    @Override
    public void onUnderlineClicked() {
        if (selectedIndex < 0) return;
        // Toggles the underline by setting or clearing only the Paint.UNDERLINE_TEXT_FLAG bit, so
        // other paint flags stay as they are; the model's flag tracks which way it is.
        if (items.get(selectedIndex).isUnderlined()) {
            items.get(selectedIndex).setUnderlined(false);
            items.get(selectedIndex).getTextView()
                    .setPaintFlags(items.get(selectedIndex).getTextView().getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        } else {
            items.get(selectedIndex).setUnderlined(true);
            items.get(selectedIndex).getTextView()
                    .setPaintFlags(items.get(selectedIndex).getTextView().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void onAlignmentChanged(int gravity) {
        if (selectedIndex < 0) return;
        items.get(selectedIndex).setGravity(gravity);
        items.get(selectedIndex).getTextView().setGravity(gravity);
    }

    @Override
    public void onFontSelected(Typeface font, int position) {
        if (selectedIndex < 0) return;
        // The font's position is stored with the typeface so the model keeps both.
        items.get(selectedIndex).setFontIndex(position);
        items.get(selectedIndex).setTypeface(font);
        items.get(selectedIndex).getTextView().setTypeface(font);
    }

    /**
     * Opens the font panel like the img_font branch of onClick, but does not advance adCounter.
     */
    public void fontClick(View view) {
        fragmentContainer.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_add_quotes, new FontFragment());
        ft.commit();
    }

    @Override
    public void onIncreaseClicked() {
        if (selectedIndex < 0) return;
        // Grows the size by 1 while it is below 200, so 200 is the largest it reaches here;
        // TextView.setTextSize with one argument reads the value as sp.
        if (items.get(selectedIndex).getTextSize() < 200) {
            items.get(selectedIndex).setTextSize(items.get(selectedIndex).getTextSize() + 1);
            items.get(selectedIndex).getTextView().setTextSize(items.get(selectedIndex).getTextSize());
        }
    }

    @Override
    public void onDecreaseClicked() {
        if (selectedIndex < 0) return;
        // Shrinks by 1 while above 4, so 4 is the smallest it reaches here.
        if (items.get(selectedIndex).getTextSize() > 4) {
            items.get(selectedIndex).setTextSize(items.get(selectedIndex).getTextSize() - 1);
            items.get(selectedIndex).getTextView().setTextSize(items.get(selectedIndex).getTextSize());
        }
    }

    /**
     * Handles touches on both an item's container (drag) and its zoom handle (resize), taking the
     * item from the view's tag. It returns true for every event, so the touched view keeps
     * receiving the move and up events of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchState = 0;
        selectedIndex = Integer.parseInt(v.getTag().toString());
        // Only a view with the zoom id takes the resize branch; any other view falls through to
        // dragging.
        if (v.getId() != R.id.mainview) {
            if (v.getId() == R.id.zoom) {
                int eventaction1 = event.getAction();
                int xc1 = (int) event.getRawX();
                int yc1 = (int) event.getRawY();
                // For the zoom handle the item's container, not the small handle, is the view
                // being resized; it stays in place, so the drag code further down is skipped.
                View targetView = items.get(selectedIndex).getContainerView();
                switch (eventaction1 & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the size and touch point that every following ACTION_MOVE
                        // measures from.
                        startWidth = items.get(selectedIndex).getContainerView().getWidth();
                        startHeight = items.get(selectedIndex).getContainerView().getHeight();
                        startRawX = (int) event.getRawX();
                        startRawY = (int) event.getRawY();
                        selectItem(selectedIndex);
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the final size is copied into the model.
                        if (items.get(selectedIndex).getType() == 0) {
                            items.get(selectedIndex).getContainerView().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);
                        }
                        items.get(selectedIndex).setWidth(items.get(selectedIndex).getContainerView().getWidth());
                        items.get(selectedIndex).setHeight(items.get(selectedIndex).getContainerView().getHeight());
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView
                                .getLayoutParams();
                        //calculate delta drag
                        if (items.get(selectedIndex).getType() == 0) {
                            layoutParams.width = startWidth + (xc1 - startRawX);
                            layoutParams.height = startHeight + (yc1 - startRawY);
                        } else if (items.get(selectedIndex).getType() == 1) {
                            // Type 1 keeps the aspect ratio, scaling by whichever delta is larger;
                            // from 200 x 100 a move of +50, +10 gives factor 250 / 200 = 1.25 and
                            // a size of 250 x 125.
                            if ((xc1 - startRawX) >= (yc1 - startRawY)) {
                                float factor = (float) (startWidth + (xc1 - startRawX)) / (float) startWidth;
                                layoutParams.width = startWidth + (xc1 - startRawX);
                                layoutParams.height = (int) (factor * startHeight);
                            } else if ((xc1 - startRawX) < (yc1 - startRawY)) {
                                float factor = (float) (startHeight + (yc1 - startRawY)) / (float) startHeight;
                                layoutParams.width = (int) (factor * startWidth);
                                layoutParams.height = startHeight + (yc1 - startRawY);
                            }
                        }
                        items.get(selectedIndex).getContainerView().setLayoutParams(layoutParams);
                        break;
                }
                mainLayout.invalidate();
                return true;
            }


        }
        // Dragging moves the touched view itself by changing its margins.
        int xa = (int) event.getRawX();
        int ya = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                selectItem(selectedIndex);
                // With leftMargin 100 and a touch at raw X 300, dragStartX becomes 200; a move to
                // 350 then sets leftMargin to 350 - 200 = 150.
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                dragStartX = xa - lParams.leftMargin;
                dragStartY = ya - lParams.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                if (items.get(selectedIndex).getType() == 0) {
                    items.get(selectedIndex).getContainerView().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);
                }
                // On release the container's on-screen position is stored as the model's margins.
                items.get(selectedIndex).setMarginLeft(items.get(selectedIndex).getContainerView().getX());
                items.get(selectedIndex).setMarginTop(items.get(selectedIndex).getContainerView().getY());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
                        .getLayoutParams();
                // Right and bottom margins are reset from dimension resources on every move,
                // independent of the finger.
                layoutParams.rightMargin = (int) getResources()
                        .getDimension(R.dimen.view_right_margin);
                layoutParams.bottomMargin = (int) getResources()
                        .getDimension(R.dimen.view_bottom_margin);
                //calculate delta drag
                layoutParams.leftMargin = xa - dragStartX;
                layoutParams.topMargin = ya - dragStartY;
                items.get(selectedIndex).getContainerView().setLayoutParams(layoutParams);
                break;
        }
        mainLayout.invalidate();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in onCreate by view id; the close branch restores the
        // toolbar and panels and discards the edited text.
        if (v.getId() == R.id.rl_close_edit_quote) {
            toolbar.setVisibility(View.VISIBLE);
            textOperationLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            imageOperationLayout.setVisibility(View.VISIBLE);
            editQuoteLayout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.rl_done_edit_quote) {
            toolbar.setVisibility(View.VISIBLE);
            textOperationLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            imageOperationLayout.setVisibility(View.VISIBLE);
            editQuoteLayout.setVisibility(View.GONE);
            // Whitespace-only or empty text leaves the old quote and the keyboard as they are;
            // otherwise the trimmed text goes to both model and TextView.
            if (quoteEditText.getText().toString().trim().length() > 0) {
                items.get(selectedIndex).setQuote(quoteEditText.getText().toString().trim());
                items.get(selectedIndex).getTextView().setText(quoteEditText.getText().toString().trim());
                editQuoteLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        } else if (v.getId() == R.id.text_sticker_edit) {
            // Loads the selected quote into the editor and hides the toolbar and all tool panels
            // while editing.
            if (selectedIndex < 0) return;
            quoteEditText.setText(items.get(selectedIndex).getQuote().toString());
            toolbar.setVisibility(View.GONE);
            textOperationLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            imageOperationLayout.setVisibility(View.GONE);
            editQuoteLayout.setVisibility(View.VISIBLE);
            // With adCounter at 0, four presses bring it to 4 and the fifth press requests a load
            // and resets it; every tool branch below repeats this check.
            if (adCounter == 4) {
                interstitialAd.loadAd(adRequest);
                adCounter = 0;
            } else {
                adCounter++;
            }

        } else if (v.getId() == R.id.img_quotes_done) {
            // Selection is cleared before the capture so borders and handles are hidden in the
            // picture.
            dismissPanel(View.INVISIBLE);
            rootView.setDrawingCacheEnabled(true);
            ByteArrayOutputStream byteArrayOutputStream;
            shareBitmap = rootView.getDrawingCache();
            byteArrayOutputStream = new ByteArrayOutputStream();

            // The image is compressed as JPEG at quality 100, and the bytes are handed on through
            // ImageCache rather than through the Intent.
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            // The drawing cache is turned off only after the bitmap has been compressed, as the
            // cached bitmap belongs to the view.
            rootView.setDrawingCacheEnabled(false);

            ImageCache.setImageBytes(byteArrayOutputStream.toByteArray());


        } else if (v.getId() == R.id.fl_root_view) {
            // A tap on empty canvas clears the selection.
            dismissPanel(View.INVISIBLE);

        } else if (v.getId() == R.id.color) {
            fragmentContainer.setVisibility(View.VISIBLE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_add_quotes, new ColorTemplateFragment());
            ft.commit();
            if (adCounter == 4) {
                Log.d("<>", adCounter + "");
                interstitialAd.loadAd(adRequest);
                adCounter = 0;
            } else {
                adCounter++;
            }

        } else if (v.getId() == R.id.edt_quote) {
            // The first click moves the count from 0 to 1; the second finds 1, hides the keyboard
            // and sets -1, which the increment below returns to 0.
            if (editFocusState == 1) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                editFocusState = -1;
            }
            editFocusState++;

        } else if (v.getId() == R.id.wallpaper) {
            fragmentContainer.setVisibility(View.VISIBLE);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_add_quotes, new ImageTemplateFragment("Life Lessons Quotes"));
            ft.commit();

            if (adCounter == 4) {
                interstitialAd.loadAd(adRequest);
                adCounter = 0;
            } else {
                adCounter++;
            }

        } else if (v.getId() == R.id.text) {
            fragmentContainer.setVisibility(View.VISIBLE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_add_quotes, new TextStyleFragment());
            ft.commit();
            if (adCounter == 4) {
                interstitialAd.loadAd(adRequest);
                adCounter = 0;
            } else {
                adCounter++;
            }

        } else if (v.getId() == R.id.img_font) {
            fragmentContainer.setVisibility(View.VISIBLE);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_add_quotes, new FontFragment());
            ft.commit();
            if (adCounter == 4) {
                Log.d("<>", adCounter + "");
                interstitialAd.loadAd(adRequest);
                adCounter = 0;
            } else {
                adCounter++;
            }

        } else if (v.getId() == R.id.img_gallaryimage) {
            // Request code 10 routes the result to the square cropping branch of onActivityResult.
            startActivityForResult(new Intent(getApplicationContext(),
                    Squarecropping_Activity.class), 10);
            if (adCounter == 4) {
                interstitialAd.loadAd(adRequest);
                adCounter = 0;
            } else {
                adCounter++;
            }

        } else if (v.getId() == R.id.img_save_quotes) {
            // Captures the canvas the same way as the done branch, with the selection cleared
            // first.
            dismissPanel(View.INVISIBLE);
            rootView.setDrawingCacheEnabled(true);
            ByteArrayOutputStream byteArrayOutputStream;

            Bitmap shareBitmap1 = rootView.getDrawingCache();
            byteArrayOutputStream = new ByteArrayOutputStream();
            shareBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

            Intent intent = new Intent(AddQuotesActivity.this, ActivitySave.class);
            // insertImage writes the bitmap to the media store and returns its content URI as a
            // string, which is passed to ActivitySave as the Intent data; it returns null when the
            // write fails.
            String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(),
                    shareBitmap1, "Title", null);
            // A null URI means the media store write failed; the user is told and ActivitySave is
            // not opened.
            if (savedUri == null) {
                Toast.makeText(this, "Unable to save", Toast.LENGTH_LONG).show();
                return;
            }
            intent.setData(Uri.parse(savedUri));
            startActivity(intent);

        }
    }

    /**
     * Every ad close adds one to adLoadCount and requests a load; after the sixth close the count
     * is 6 and the ad is shown if one has finished loading.
     */
    public void showAd() {
        adLoadCount++;
        interstitialAd.loadAd(adRequest);
        // Each call both asks for a new load and counts it. The ad is shown only when the count is
        // a multiple of 6 and interstitialAd.isLoaded() returns true.
        if (interstitialAd.isLoaded() && (adLoadCount % 6 == 0)) {
            interstitialAd.show();
        }
    }

    /**
     * Only View.INVISIBLE clears the selection. Index -1 matches no item, so every
     * border and handle is hidden.
     */
    public void dismissPanel(int visibility) {
        if (visibility == View.INVISIBLE) {
            selectItem(-1);
        }
    }

    /**
     * Shows the blocking progress dialog, creates the request queue that onDestroy stops, and
     * posts the category with a key from ApiSecretStore as form parameters.
     */
    private void fetchCategoryQuotes(final String category) {
        progressDialog.show();
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(
                new StringRequest(
                        Request.Method.POST,
                        "https://api.example/QuotesApi/get_AllQuotes_category.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The dialog is dismissed on both success and error, so it
                                    // never stays up after the request ends. A JSON failure is
                                    // logged and the user is told.
                                    progressDialog.dismiss();
                                    categoryTitles.clear();
                                    String title;
                                    // Expects an object whose "data" array holds objects with a
                                    // "status" string; each has "\r</p>" joined to "</p>" and is
                                    // turned into plain text by Html.fromHtml.
                                    JSONObject catjsonObject = new JSONObject(response);
                                    JSONArray catjsonArray = catjsonObject.getJSONArray("data");
                                    for (int i = 0; i < catjsonArray.length(); i++) {
                                        JSONObject quoteJSONObject = catjsonArray.getJSONObject(i);
                                        title = quoteJSONObject.getString("status")
                                                .replace("\r</p>", "</p>");
                                        Log.d("str", "cate=" + title);
                                        categoryTitles.add(String.valueOf(Html.fromHtml(title)));

                                    }

                                    // After parsing, the selected item's text is taken from the
                                    // launching Intent's "quotes" extra; with nothing selected
                                    // that step is skipped.
                                    if (selectedIndex < 0) return;
                                    items.get(selectedIndex).setQuote(getIntent().getStringExtra("quotes"));
                                    items.get(selectedIndex).getTextView().setText(getIntent().getStringExtra("quotes"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(AddQuotesActivity.this, "Unable to load quotes", Toast.LENGTH_LONG).show();
                                }
                            }

                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error only closes the dialog; categoryTitles keeps whatever it held.
                        progressDialog.dismiss();
                    }
                }) {

            /**
             * Passing the request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these entries as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", ApiSecretStore.getApiSecret(AddQuotesActivity.this));
                params.put("category", category);
                return params;
            }

        });
    }

    @Override
    public void onColorSelected(int color) {
        // Color from ColorTemplateFragment; applied to the selected item's text in model and view.
        if (selectedIndex < 0) return;
        items.get(selectedIndex).setTextColor(color);
        items.get(selectedIndex).getTextView().setTextColor(color);
    }

    @Override
    public void onTextSizeChanged(int size) {
        if (selectedIndex < 0) return;
        // Sets the given size directly, without the 4 to 200 limits that the increase and decrease
        // buttons keep.
        items.get(selectedIndex).setTextSize(size);
        items.get(selectedIndex).getTextView().setTextSize(items.get(selectedIndex).getTextSize());
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        if (selectedIndex < 0) return;
        // Dialog id 0 colors the text and 4 tints the item's image with setColorFilter; ids 1 to 3
        // and any other id change nothing.
        switch (dialogId) {
            case 0:
                items.get(selectedIndex).setTextColor(color);
                items.get(selectedIndex).getTextView().setTextColor(color);
                break;

            case 1:
                break;

            case 2:
                break;
            case 3:
                break;
            case 4:
                items.get(selectedIndex).setImageColor(color);
                items.get(selectedIndex).getImageView().setColorFilter(color);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled; any other result, including the super call, is
        // skipped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Copies the picked content into tempPhotoFile and then starts the crop; any
                // exception on the way is caught and leaves the background unchanged.
                case 1:
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        startCrop();
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    // Crops tempPhotoFile as it stands, without copying anything first.
                    startCrop();
                    break;

                case 3:
                    // The crop screen returns its output path in "image-path"; a null path ends
                    // handling, otherwise the file becomes the background and the watermark is
                    // shown.
                    String path = intent.getStringExtra("image-path");
                    Log.d("<>", "path = file://" + path);
                    if (path == null) {
                        return;
                    }
                    Glide.with(getApplicationContext())
                            .load(new File(path))
                            .into(backgroundImage);
                    watermarkView.setVisibility(View.VISIBLE);

                    break;
                case 10:
                    // Request 10 comes from the square cropping screen, which leaves its bitmap in
                    // ImageCache rather than in the Intent.
                    if (ImageCache.getWallpaperBitmap() != null) {
                        backgroundImage.setImageBitmap(ImageCache.getWallpaperBitmap());
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller closes both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }

    }

    /**
     * Sends the temporary file's path and the aspect values to CropImage under request 3, so its
     * result comes back to case 3.
     */
    private void startCrop() {
        Intent intent = new Intent(AddQuotesActivity.this, CropImage.class);
        intent.putExtra("image-path", tempPhotoFile.getPath());
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        startActivityForResult(intent, 3);
    }

    /**
     * Opens the text editor for the item whose edit button was tapped, making it the selection;
     * unlike the sticker edit branch of onClick it leaves the tool panels visible and does not
     * advance adCounter.
     */
    class EditQuoteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            selectedIndex = Integer.parseInt(v.getTag().toString());
            quoteEditText.setText(items.get(selectedIndex).getQuote());
            editQuoteLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            quoteEditText.requestFocus();
        }

    }

    /**
     * Deletes the item whose delete button was tapped, then retags the remaining items so their
     * tags match their new positions.
     */
    class DeleteItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int selectedid = Integer.parseInt(v.getTag().toString());
            // The same index is removed from items and from mainLayout's children, matching the
            // order in which addItem appended them.
            items.remove(selectedid);
            mainLayout.removeViewAt(selectedid);
            mainLayout.invalidate();
            updateItemListeners();
            // After a delete nothing is selected, and callbacks that use selectedIndex do nothing
            // until a touch selects an item.
            selectedIndex = -1;
            selectItem(selectedIndex);
        }

    }


}
