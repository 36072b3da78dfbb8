/*
 * Robolectric tests for MainActivity's quote list and row actions. start() builds a visible
 * activity and finds its list, and row() starts one and waits until the wanted row is laid out.
 * The tests check the loaded quotes and the stored API secret, the edit, copy and share actions,
 * what happens on permission results, and a refused quote request that leaves the list empty.
 */
package com.example.admin.quotes.Activity;

import static com.example.admin.quotes.Activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.creative.editor.lifelesson.status.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiSecretStore;
import unnamed.QuoteItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The quote texts the list is expected to hold, in order.
     */
    static final List<String> LIFE_LESSONS = Arrays.asList(
            "Every fall teaches you how to stand.",
            "Patience turns small steps into long roads.",
            "Kindness costs little and returns much.",
            "You learn more from questions than from answers.");

    private MainActivity activity;
    private RecyclerView list;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        list = activity.findViewById(R.id.recyclerlistview_main);
    }

    /**
     * Builds a new activity on every call, so each test calls it once.
     */
    private View row(int index) throws Exception {
        start();
        assertTrue(waitFor(() -> list.getChildCount() > index));
        return list.getChildAt(index);
    }

    @Test
    public void listsTheLifeLessonsQuotesWithTheKeyFromTheNativeLibrary() throws Exception {
        View first = row(0);
        List<String> texts = new ArrayList<>();
        for (QuoteItem quote : activity.quotes) {
            texts.add(quote.getText());
        }
        assertEquals(LIFE_LESSONS, texts);
        assertEquals(LIFE_LESSONS.get(0), ((TextView) first.findViewById(R.id.txt_quotes)).getText().toString());
        // After start the stored secret reads back as this value.
        assertEquals("placeholder-api-key", ApiSecretStore.getApiSecret(activity));
        // The loading dialog has closed once the rows are shown.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void editButtonAndRowTapOpenTheEditorWithTheQuote() throws Exception {
        View row = row(1);
        // getNextStartedActivity consumes each intent, so the second pass sees the one started by
        // tapping the whole row.
        for (View tapped : new View[]{row.findViewById(R.id.linear_edit), row}) {
            tapped.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(AddQuotesActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(LIFE_LESSONS.get(1), started.getStringExtra("quotes"));
        }
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() throws Exception {
        row(2).findViewById(R.id.linear_copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(LIFE_LESSONS.get(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheQuoteWithTheStoreLink() throws Exception {
        row(0).findViewById(R.id.linear_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the quote, a blank line, then "via" and the store link.
        assertEquals(LIFE_LESSONS.get(0) + "\n\nvia https://play.google.com/store/apps/details?id=com.creative.editor.lifelesson.status",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void oneDeniedPermissionFinishesAndOneGrantedAsksNone() {
        start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1000 asks for three permissions, and a result with any one denied shows a
        // toast and finishes.
        assertEquals(1000, request.requestCode);
        activity.onRequestPermissionsResult(1000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // With only the camera permission granted, a fresh activity requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aRefusedRequestClosesTheDialogAndListsNothing() throws Exception {
        // A stored empty key is kept (loadApiKey only fills a missing one), and the API refuses it.
        ApiSecretStore.saveApiSecret("", RuntimeEnvironment.getApplication());
        start();
        // The dialog must close even when the request is refused, and no adapter is set.
        assertTrue(waitFor(() -> !activity.progressDialog.isShowing()));
        assertTrue(activity.quotes.isEmpty());
        assertNull(list.getAdapter());
    }
}
