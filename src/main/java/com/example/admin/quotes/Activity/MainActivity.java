/*
 * Loads one category of quotes from a remote endpoint and lists them, with edit, copy and share
 * actions on each row. onCreate sets up the ad, stores the API secret on first run, asks for
 * permissions, shows a blocking progress dialog and posts a Volley request. The response listener
 * fills the shared quotes list and only then sets QuoteAdapter, whose rows read that same list by
 * position. loadApiKey must run before loadQuotes, because getParams reads the stored secret when
 * the request is sent.
 */
package com.example.admin.quotes.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.creative.editor.lifelesson.status.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiSecretStore;
import unnamed.QuoteItem;

public class MainActivity extends AppCompatActivity {
    /**
     * Passed as a whole to requestPermissions with code 1000; the result handler checks that code
     * to recognise its own answer.
     */
    private String permissions[] = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Written only by the response listener and read by the adapter, so an adapter position is
     * also an index into this list.
     */
    ArrayList<QuoteItem> quotes;

    ProgressDialog progressDialog;

    RecyclerView recyclerView;

    RequestQueue requestQueue;

    static {
        // Loads the native library so that getAPIKey can be resolved; if the library is missing,
        // class initialisation fails before onCreate runs.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5B9427131B6AAAFB8B8994E29145E5BD")
                .addTestDevice("A5E20033FD0EFA5A398ED1E243124C6E")
                .build();
        mAdView.loadAd(adRequest);

        loadApiKey();
        requestAppPermissions();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerlistview_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so only the success or error listener of the request
        // closes it, and both do.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        quotes = new ArrayList<>();
        loadQuotes();
    }

    private void loadApiKey() {
        // The secret is decoded and saved only when the store has none, so later launches reuse
        // the saved value without calling native code.
        if (ApiSecretStore.getApiSecret(this) == null) {
            // getAPIKey returns Base64 text; the decoded bytes are read as UTF-8 to get the secret
            // string.
            byte[] data = Base64.decode(getAPIKey(), Base64.DEFAULT);
            String apiKey = null;
            try {
                apiKey = new String(data, "UTF-8");

                ApiSecretStore.saveApiSecret(apiKey, this);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without asking if any one of the three permissions is already granted, or below API
     * 23, where permissions are granted at install.
     */
    protected void requestAppPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        requestPermissions(permissions, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1000)
            return;
        // The result is true only if every entry is granted and the array is not empty. For
        // example, results [granted, denied, granted] stop at the second entry with false. An
        // empty array also leaves false, so the screen closes.
        boolean isGranted = false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            } else {
                isGranted = false;
                break;
            }
        }
        if (isGranted)
            return;
        Toast.makeText(this, "Unable to get Permission", Toast.LENGTH_LONG).show();
        // Ends the activity when any requested permission is refused.
        finish();
    }


    private void loadQuotes() {

        // Posts a form request and handles the reply on the main thread through the two listeners
        // below.
        StringRequest categoryRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/QuotesApi/get_AllQuotes_category.php", new Response.Listener<String>
                () {

            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so the dialog closes even if the JSON is
                    // malformed.
                    progressDialog.dismiss();
                    // Expects an object with a data array whose rows carry status_id, category,
                    // status and date.
                    JSONObject jObj = new JSONObject(response);

                    JSONArray jsonArray = jObj.getJSONArray("data");

                    // A missing key throws JSONException and ends the loop. Rows added before the
                    // failure stay in the list, but no adapter is set, and the user is told.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String statusId = object.getString("status_id");
                        String category = object.getString("category");
                        String status = object.getString("status");
                        String date = object.getString("date");

                        // Each field fills a QuoteItem setter as written; only the text from
                        // status is shown in the list.
                        QuoteItem quoteItem = new QuoteItem();
                        quoteItem.setTitle(statusId);
                        quoteItem.setAuthor(category);
                        quoteItem.setText(status);
                        quoteItem.setImageUrl(date);

                        quotes.add(quoteItem);
                    }

                    // Set once after the whole array is read; an empty data array gives an adapter
                    // with zero rows.
                    recyclerView.setAdapter(new QuoteAdapter());


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Unable to load quotes", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog: no adapter is set and no
                // message is shown.
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", ApiSecretStore.getApiSecret(MainActivity.this));
                params.put("category", "Life Lessons Quotes");
                return params;
            }
        };


        // Kept in a field so that onDestroy can stop this queue.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(categoryRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's threads end with the screen whose list it loads.
        requestQueue.stop();
    }

    /**
     * A raw Adapter, so onBindViewHolder casts; the cast holds because onCreateViewHolder only
     * ever returns QuoteViewHolder.
     */
    public class QuoteAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createQuoteViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindQuote((QuoteViewHolder) holder, position);
        }

        public QuoteViewHolder createQuoteViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so RecyclerView adds the row itself.
            View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_main_raw, parent, false);
            return new QuoteViewHolder(v);
        }

        /**
         * Each listener reads the quote at the position passed when the row was bound.
         */
        public void bindQuote(QuoteViewHolder holder, final int position) {
            holder.quoteText.setText(quotes.get(position).getText());

            // Tapping the edit area or the row itself (below) does the same thing: it opens
            // AddQuotesActivity with the quote text as the quotes extra.
            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, AddQuotesActivity.class);
                    intent.putExtra("quotes", quotes.get(position).getText());
                    startActivity(intent);
                }
            });

            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, AddQuotesActivity.class);
                    intent.putExtra("quotes", quotes.get(position).getText());
                    startActivity(intent);
                }
            });

            holder.copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below API 11 the text is set directly. Otherwise it is wrapped in a ClipData
                    // labelled Quote and set as the primary clip.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                        clipboard.setText(quotes.get(position).getText());
                        Toast.makeText(MainActivity.this, "copied", Toast.LENGTH_LONG).show();
                    } else {

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Quote", quotes.get(position).getText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(MainActivity.this, "copied", Toast.LENGTH_LONG).show();
                    }
                }
            });

            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // Appends two newlines and a store link built from this app's package name.
                    // For example, "Be kind" is sent as the quote, a blank line, then "via" and
                    // the link.
                    String shareContent = quotes.get(position).getText() + "\n\nvia https://play.google.com/store/apps/details?id=" + getPackageName();
                    share.putExtra(Intent.EXTRA_TEXT, shareContent);
                    // The chooser lets the user choose the target app each time, instead of using
                    // a saved default.
                    startActivity(Intent.createChooser(share, "Share via"));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, which stays zero until the response listener fills the
            // list.
            return quotes.size();
        }
    }


    /**
     * Finds the five row views once per inflated row, so binding only sets text and listeners.
     */
    private class QuoteViewHolder extends RecyclerView.ViewHolder {

        TextView quoteText;
        LinearLayout editLayout;
        LinearLayout copyLayout;
        LinearLayout shareLayout;
        LinearLayout rowLayout;


        public QuoteViewHolder(View itemView) {
            super(itemView);

            quoteText = (TextView) itemView.findViewById(R.id.txt_quotes);
            editLayout = (LinearLayout) itemView.findViewById(R.id.linear_edit);
            copyLayout = (LinearLayout) itemView.findViewById(R.id.linear_copy);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.linear_share);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.linear_main_row);
        }
    }

    /**
     * Implemented in native-lib; loadApiKey calls it only when no secret is stored yet.
     */
    public native String getAPIKey();

}
