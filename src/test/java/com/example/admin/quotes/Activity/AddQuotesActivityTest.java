/*
 * Robolectric tests that drive AddQuotesActivity through its panels, its overlay handles and the
 * activities it starts, and then check the views and the shared ImageCache. Before each test,
 * openEditor stores an API secret and opens the editor on the quote "My quote". It then waits
 * until that quote's overlay and a background drawable are present. The helpers read the selected
 * overlay, sample a view's centre pixel, click a button while flushing fragment transactions, and
 * send raw touch events. The crop, gallery and save tests also run Squarecropping_Activity,
 * CropImage and ActivitySave on the intents the editor starts.
 */
package com.example.admin.quotes.Activity;

import static com.example.admin.quotes.Activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.creative.editor.lifelesson.status.R;
import com.example.admin.quotes.CropImage.CropImage;
import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import unnamed.ApiSecretStore;
import unnamed.EditorResources;
import unnamed.ImageCache;
import unnamed.OverlayConfig;

/**
 * Native graphics makes bitmaps hold real pixels, which getPixel, compress and decode in these
 * tests depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddQuotesActivityTest {
    /**
     * Expected centre pixels of the first and the third wallpaper; both are fully opaque, so
     * neither can equal the 0 that centreColour returns for a non-bitmap drawable.
     */
    private static final int SKY = 0xFF81D4FA;
    private static final int MINT = 0xFFA5D6A7;

    /**
     * Rebuilt for every test by openEditor.
     */
    private AddQuotesActivity editor;

    @Before
    public void openEditor() throws Exception {
        ApiSecretStore.saveApiSecret("test-key", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuotesActivity.class).putExtra("quotes", "My quote");
        // setup() runs the lifecycle through resume, and visible() attaches the window so views
        // get laid out and have real sizes.
        editor = Robolectric.buildActivity(AddQuotesActivity.class, intent).setup().visible().get();
        // The quote text and the background can appear after setup returns, so waitFor polls until
        // both are present.
        assertTrue(waitFor(() -> "My quote".contentEquals(item().getTextView().getText())
                && editor.backgroundImage.getDrawable() != null));
    }

    /**
     * Reads selectedIndex on each call, so after addItem or a delete it follows the current
     * selection.
     */
    private OverlayConfig item() {
        return editor.items.get(editor.selectedIndex);
    }

    /**
     * Samples the middle pixel, for example (20, 10) in a 40x20 bitmap. A null or non-bitmap
     * drawable gives 0.
     */
    private int centreColour(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The click may commit a panel fragment; executing pending transactions attaches it before the
     * test looks up its views.
     */
    private void tap(int id) {
        editor.findViewById(id).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Down time and event time are both now, with meta state 0; x and y are in the view's own
     * coordinates.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void opensWithThePassedQuoteAndTheFirstWallpaper() throws Exception {
        RecyclerView wallpapers = editor.findViewById(R.id.recyclerview_templete);
        assertEquals(3, wallpapers.getAdapter().getItemCount());
        assertEquals(SKY, centreColour(editor.backgroundImage));
        assertEquals("My quote", item().getQuote());
    }

    @Test
    public void wallpaperTapSetsTheBackgroundAndTheBarItsOpacity() throws Exception {
        RecyclerView wallpapers = editor.findViewById(R.id.recyclerview_templete);
        // Rows exist only once the list has laid them out, so the test waits for all three before
        // tapping the third.
        assertTrue(waitFor(() -> wallpapers.getChildCount() == 3));
        wallpapers.getChildAt(2).findViewById(R.id.image_templete_wallpaper).performClick();
        assertTrue(waitFor(() -> centreColour(editor.backgroundImage) == MINT));
        ((SeekBar) editor.findViewById(R.id.seek_bar_image)).setProgress(51);
        // Progress 51 gives an alpha of 51/255 = 0.2.
        assertEquals(0.2f, editor.backgroundImage.getAlpha(), 0.001f);
    }

    @Test
    public void colourPanelAndPickerRecolourTheTextAndTintAnImage() throws Exception {
        tap(R.id.color);
        RecyclerView swatches = editor.findViewById(R.id.recyclerview_color_templete);
        // More than four rows must be bound before the fifth swatch, at index 4, can be clicked.
        assertTrue(waitFor(() -> swatches.getChildCount() > 4));
        swatches.getChildAt(4).performClick();
        assertEquals(Color.parseColor(EditorResources.colors[4]), item().getTextView().getCurrentTextColor());

        editor.findViewById(R.id.rl_select_custom_color).performClick();
        // The picker is a framework fragment, so it is flushed on getFragmentManager rather than
        // on the support manager that tap flushes.
        editor.getFragmentManager().executePendingTransactions();
        assertNotNull(editor.getFragmentManager().findFragmentByTag("color-picker-dialog"));
        editor.onColorSelected(0, Color.GREEN);
        assertEquals(Color.GREEN, item().getTextView().getCurrentTextColor());

        // addItem(1, ...) adds an image overlay and selects it, so the same colour callback now
        // tints the image with SRC_ATOP instead of recolouring text.
        editor.addItem(1, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        editor.onColorSelected(4, Color.BLUE);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), item().getImageView().getColorFilter());
    }

    @Test
    public void fontPanelSetsTypefaceAndSizeWithinFourTo200() throws Exception {
        tap(R.id.img_font);
        LinearLayout fonts = editor.findViewById(R.id.ll_font_style_list);
        assertEquals(EditorResources.fontFiles.length, fonts.getChildCount());
        fonts.getChildAt(1).performClick();
        // The second font entry maps to the built-in bold typeface, and the eighth to a different
        // one.
        assertSame(Typeface.DEFAULT_BOLD, item().getTextView().getTypeface());
        fonts.getChildAt(7).performClick();
        assertNotSame(Typeface.DEFAULT_BOLD, item().getTextView().getTypeface());

        editor.findViewById(R.id.img_text_incress).performClick();
        // The size starts at 20; one increase gives 21, and the text view reports the same 21.
        assertEquals(21, item().getTextSize());
        assertEquals(21f, item().getTextView().getTextSize(), 0.01f);
        editor.findViewById(R.id.img_text_decress).performClick();
        assertEquals(20, item().getTextSize());
        ((SeekBar) editor.findViewById(R.id.seekbar_textsize)).setProgress(4);
        // The seek bar has already set the size to 4, the lower bound, so a decrease leaves it at
        // 4; likewise 200 is the upper bound for an increase.
        editor.findViewById(R.id.img_text_decress).performClick();
        assertEquals(4, item().getTextSize());
        item().setTextSize(200);
        editor.findViewById(R.id.img_text_incress).performClick();
        assertEquals(200, item().getTextSize());
    }

    @Test
    public void textPanelSetsGravityUnderlineAndLineSpacing() throws Exception {
        tap(R.id.text);
        // Each pair is a button id and the horizontal gravity it should set; the mask drops the
        // vertical bits before comparing.
        int[][] alignments = {{R.id.img_txt_left, Gravity.LEFT}, {R.id.img_txt_center, Gravity.CENTER_HORIZONTAL},
                {R.id.img_txt_right, Gravity.RIGHT}};
        for (int[] alignment : alignments) {
            editor.findViewById(alignment[0]).performClick();
            assertEquals(alignment[1], item().getTextView().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        // Underline toggles, and the paint flag follows the stored state on and off.
        editor.findViewById(R.id.img_txt_underline).performClick();
        assertTrue(item().isUnderlined());
        assertTrue((item().getTextView().getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        editor.findViewById(R.id.img_txt_underline).performClick();
        assertFalse(item().isUnderlined());
        assertEquals(0, item().getTextView().getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        ((SeekBar) editor.findViewById(R.id.seekbar_linespace)).setProgress(12);
        // Progress 12 becomes 12 px of extra line spacing.
        assertEquals(12f, item().getTextView().getLineSpacingExtra(), 0.01f);
    }

    @Test
    public void editPanelReplacesTheQuoteOnDoneAndKeepsItOnCloseOrBlank() throws Exception {
        View panel = editor.findViewById(R.id.rl_edit_quote);
        EditText field = editor.findViewById(R.id.edt_quote);
        // Opening the panel loads the current quote into the field.
        item().getEditButton().performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("My quote", field.getText().toString());
        field.setText("  New words ");
        // Done trims the field, so "  New words " becomes "New words" both in the view and in the
        // stored quote.
        editor.findViewById(R.id.rl_done_edit_quote).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("New words", item().getTextView().getText().toString());
        assertEquals("New words", item().getQuote());

        // The first pass closes with changed text and the second presses done on blank text, which
        // trims to empty; both hide the panel and keep the old quote.
        for (int button : new int[]{R.id.rl_close_edit_quote, R.id.rl_done_edit_quote}) {
            // The field is loaded again from the stored quote, not from the text dropped in the
            // last pass.
            editor.findViewById(R.id.text_sticker_edit).performClick();
            assertEquals("New words", field.getText().toString());
            field.setText(button == R.id.rl_close_edit_quote ? "Dropped" : "   ");
            editor.findViewById(button).performClick();
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals("New words", item().getTextView().getText().toString());
        }
    }

    @Test
    public void dragMovesAndZoomResizesInPlaceTextFreelyAndImagesInRatio() throws Exception {
        RelativeLayout box = item().getContainerView();
        // The drag moves by (30, 10); the margins end at 80 and 60, so they started at 50 and 50.
        touch(box, MotionEvent.ACTION_DOWN, 100, 100);
        touch(box, MotionEvent.ACTION_MOVE, 130, 110);
        touch(box, MotionEvent.ACTION_UP, 130, 110);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) box.getLayoutParams();
        assertEquals(80, params.leftMargin);
        assertEquals(60, params.topMargin);

        // A zoom drag of (30, 10) grows the box by the same amounts, and the unchanged margins
        // show that it resizes in place.
        int width = box.getWidth(), height = box.getHeight();
        touch(item().getZoomButton(), MotionEvent.ACTION_DOWN, 0, 0);
        touch(item().getZoomButton(), MotionEvent.ACTION_MOVE, 30, 10);
        assertEquals(width + 30, box.getLayoutParams().width);
        assertEquals(height + 10, box.getLayoutParams().height);
        assertEquals(80, params.leftMargin);
        assertEquals(60, params.topMargin);

        // A 200x100 image gets a 380x190 box, which keeps its 2:1 ratio.
        editor.addItem(1, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        RelativeLayout image = item().getContainerView();
        assertTrue(waitFor(() -> image.getWidth() == 380 && image.getHeight() == 190));
        touch(item().getZoomButton(), MotionEvent.ACTION_DOWN, 0, 0);
        // For an image the height follows the ratio, not the y delta: 380+38 = 418 wide, 418/2 =
        // 209 high.
        touch(item().getZoomButton(), MotionEvent.ACTION_MOVE, 38, 5);
        assertEquals(418, image.getLayoutParams().width);
        assertEquals(209, image.getLayoutParams().height);
    }

    @Test
    public void crossDeletesTheItemAndItsViewAndClearsTheSelectionThatStylingThenLeaves() throws Exception {
        // Now the text overlay is at index 0 and the selected image is at index 1.
        editor.addItem(1, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        OverlayConfig image = item();
        assertSame(image.getContainerView(), image.getDeleteButton().getParent());
        assertEquals(View.VISIBLE, image.getDeleteButton().getVisibility());
        // Deleting the text overlay removes its view, so the image moves to index 0 and is the
        // layout's only child.
        editor.items.get(0).getDeleteButton().performClick();
        assertEquals(1, editor.items.size());
        assertSame(image, editor.items.get(0));
        assertEquals(1, editor.mainLayout.getChildCount());
        assertSame(image.getContainerView(), editor.mainLayout.getChildAt(0));
        // Any delete clears the selection, and an unselected overlay's delete handle is hidden.
        assertEquals(-1, editor.selectedIndex);
        assertEquals(View.INVISIBLE, image.getDeleteButton().getVisibility());
        // With nothing selected, these styling calls must complete without throwing; they have no
        // asserts of their own.
        editor.onColorSelected(Color.RED);
        editor.onFontSelected(Typeface.DEFAULT_BOLD, 1);
        editor.onIncreaseClicked();
    }

    @Test
    public void galleryPictureComesBackAsASquareBackgroundAndACancelChangesNothing() throws Exception {
        tap(R.id.img_gallaryimage);
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        // The gallery button starts Squarecropping_Activity for result 10.
        assertEquals(10, gallery.requestCode);
        Squarecropping_Activity cropping = Robolectric.buildActivity(Squarecropping_Activity.class, gallery.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropping).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A 300x120 picture, which the cropping activity should cut to 120x120.
        File picture = Screens.picture(300, 120, Color.RED, new File(editor.getCacheDir(), "pick.png"));
        shadowOf(cropping).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(cropping).getResultCode());
        Bitmap square = ImageCache.getWallpaperBitmap();
        assertEquals(120, square.getWidth());
        assertEquals(120, square.getHeight());
        // The editor receives no data and reads the square from ImageCache, so the background
        // shows the same bitmap instance.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, null);
        assertSame(square, ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap());

        Squarecropping_Activity cancelled = Robolectric.buildActivity(Squarecropping_Activity.class).setup().get();
        // The next started intent is the picker that the new activity launched; cancelling it must
        // leave the cached square untouched.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertSame(square, ImageCache.getWallpaperBitmap());
    }

    @Test
    public void saveStoresThePictureInMediaStoreAndShowsItOrSaysItFailed() throws Exception {
        // The media store's first picture can't be written, as without the storage permission.
        shadowOf(editor.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse("content://media/external/images/media/1"), () -> {
                    throw new SecurityException("no storage permission");
                });
        // The first save targets the failing URI, so no activity starts and a toast reports the
        // failure.
        tap(R.id.img_save_quotes);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Unable to save", ShadowToast.getTextOfLatestToast());

        // The second save gets a new media URI, succeeds and opens ActivitySave on it.
        tap(R.id.img_save_quotes);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivitySave.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getData().toString().startsWith("content://media/external/images/media/"));
        ActivitySave save = Robolectric.buildActivity(ActivitySave.class, started).setup().get();
        Bitmap saved;
        try (InputStream in = save.getContentResolver().openInputStream(started.getData())) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The stored picture is a capture of the editor's root view, so the widths match.
        assertEquals(editor.rootView.getWidth(), saved.getWidth());
        ImageView shown = (ImageView) ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(saved.getHeight(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void doneStoresTheCapturedPictureAsJpegWithoutTheHandles() throws Exception {
        tap(R.id.img_quotes_done);
        byte[] bytes = ImageCache.imageBytes;
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(editor.rootView.getWidth(), picture.getWidth());
        // The capture is taken with the overlay handles hidden, and they stay hidden afterwards.
        assertEquals(View.INVISIBLE, item().getEditButton().getVisibility());
    }

    @Test
    public void cropReturnsAFileOfTheAskedAspectThatTheEditorShowsWithTheWatermark() throws Exception {
        // A crop result with no path leaves the watermark hidden.
        editor.onActivityResult(3, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, editor.watermarkView.getVisibility());

        // Result 2 makes the editor start CropImage for result 3 at 1:1 and name a path that the
        // test then fills with a 300x200 red picture.
        editor.onActivityResult(2, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        Screens.picture(300, 200, Color.RED, new File(crop.intent.getStringExtra("image-path")));

        CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
        Intent result = shadowOf(cropImage).getResultIntent();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getStringExtra("image-path"), size);
        // 1:1 on 300x200 keeps the centred 200x200.
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);

        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, editor.watermarkView.getVisibility());
        // JPEG changes pixels slightly, so the centre only needs to be near pure red.
        assertTrue(waitFor(() -> Color.red(centreColour(editor.backgroundImage)) > 240
                && Color.green(centreColour(editor.backgroundImage)) < 16));
    }

    @Test
    public void everyFifthPanelButtonTapAsksForAnInterstitial() throws Exception {
        // A one-element array lets the anonymous listener count. Each load request ends in a
        // failure callback here, so failures count requests.
        int[] loads = {0};
        editor.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loads[0]++;
            }
        });
        // Six panel taps: the fifth asks for one ad, and the sixth starts a new count, so
        // adCounter ends at 1.
        int[] buttons = {R.id.text, R.id.color, R.id.img_font, R.id.wallpaper, R.id.text_sticker_edit, R.id.text};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals(i < 4 ? 0 : 1, loads[0]);
        }
        assertEquals(1, editor.adCounter);
    }
}
