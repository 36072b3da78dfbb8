/*
 * Fetches image URLs for one category with a Volley POST and shows them as a horizontal list of
 * thumbnails loaded by Glide. The category arrives through the constructor and is sent with a key
 * read from ApiSecretStore when the request is built. On a successful response the item list is
 * rebuilt, an adapter is set, and the first URL is passed to the host as the starting image.
 * Thumbnail clicks, with an ad shown first, and seek-bar changes go to the host through the three
 * interfaces checked in onAttach. A new request queue is made per load and stopped when the view
 * is destroyed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.creative.editor.lifelesson.status.R;
import com.example.admin.quotes.Activity.AddQuotesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because the fragment has no no-argument constructor; category is
 * set only through the one below.
 */
@SuppressLint("ValidFragment")
public class ImageTemplateFragment extends Fragment {
    WallpaperListener wallpaperListener;
    ImageSizeListener imageSizeListener;
    ImageListener imageListener;
    RecyclerView templateList;
    SeekBar sizeSeekBar;
    /**
     * Filled by the response handler and read by WallpaperAdapter by position.
     */
    ArrayList<ImageItem> items = new ArrayList<>();
    String category;
    /**
     * Kept as a field so onDestroyView can stop it.
     */
    RequestQueue requestQueue;

    @SuppressLint("ValidFragment")
    public ImageTemplateFragment(String category) {
        this.category = category;
    }

    public interface WallpaperListener {
        void onWallpaperSelected(String imageUrl);
    }

    public interface ImageSizeListener {
        void onImageSizeChanged(int opacity);
    }

    public interface ImageListener {
        void onImageSelected(String imageUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_image_template, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        templateList = (RecyclerView) view.findViewById(R.id.recyclerview_templete);
        sizeSeekBar = (SeekBar) view.findViewById(R.id.seek_bar_image);
        templateList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Only starts the request; the list has no adapter until the response arrives on the main
        // thread.
        loadWallpapers();
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes the raw progress, which the host interface names opacity; fromUser is not
                // checked.
                imageSizeListener.onImageSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void loadWallpapers() {
        // A POST whose form fields come from getParams; the body is delivered as a single string.
        StringRequest wallpaperRequest = new StringRequest(Request.Method.POST,
                "https://quotes-api.example/QuotesApi/get_AllQuotes_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject;
                        JSONArray jsonArray;
                        try {
                            // Cleared before parsing; if parsing throws, the adapter below is
                            // never set and the list shows nothing.
                            items.clear();
                            jsonObject = new JSONObject(response);
                            // Expects a top-level object with an image_data array whose elements
                            // each hold an image string; a missing key throws JSONException, which
                            // is only printed.
                            jsonArray = jsonObject.getJSONArray("image_data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String imageUrl = object.getString("image");
                                ImageItem item = new ImageItem();
                                item.setImageUrl(imageUrl);
                                items.add(item);
                            }
                            // A new adapter over the shared items list, set only after every
                            // element has parsed.
                            templateList.setAdapter(new WallpaperAdapter());
                            if (!items.isEmpty()) {
                                // Preselects the first image so the host has one before any click;
                                // an empty array sends nothing.
                                imageListener.onImageSelected(items.get(0).getImageUrl());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Read at send time, so it is whatever ApiSecretStore returns at that moment, null
                // included.
                params.put("key", ApiSecretStore.getApiSecret(ImageTemplateFragment.this.getContext()));
                params.put("category", category);
                return params;
            }

        };
        // Volley.newRequestQueue starts its own cache and network dispatcher threads for this one
        // queue.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(wallpaperRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue's threads end with the view whose list it loads.
        requestQueue.stop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // All three casts must succeed or attachment fails with a ClassCastException.
            wallpaperListener = (WallpaperListener) activity;
            imageSizeListener = (ImageSizeListener) activity;
            imageListener = (ImageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener");
        }
    }

    private class WallpaperAdapter extends RecyclerView.Adapter<WallpaperViewHolder> {
        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImageTemplateFragment.this.getActivity()).inflate(R.layout.wallpaper_templete_row, parent, false);
            return new WallpaperViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final WallpaperViewHolder holder, final int position) {

            // Only the first row gets a left margin. A recycled row bound at another position
            // gets 0 back.
            if (position == 0) {
                // The row's container is the row itself, laid out by the RecyclerView.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                // setMargins takes raw pixels, so the 20 is not scaled by screen density.
                params.setMargins(20, 0, 0, 0);
                holder.container.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                holder.container.setLayoutParams(params);
            }

            // Glide ties the load to the activity and cancels any earlier load into the same
            // recycled ImageView.
            Glide
                    .with(ImageTemplateFragment.this.getActivity())
                    .load(items.get(position).getImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hiding the spinner on failure as well keeps a bad URL from leaving
                            // it spinning.
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.wallpaperImage);

            holder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddQuotesActivity) ImageTemplateFragment.this.getActivity()).showAd();
                    // Looks up the URL by the position captured at bind time.
                    wallpaperListener.onWallpaperSelected(items.get(position).getImageUrl());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows items, which are complete by the time this adapter is set.
            return items.size();
        }
    }

    private class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView wallpaperImage;
        ProgressBar progressBar;
        /**
         * The row root whose left margin onBindViewHolder sets.
         */
        RelativeLayout container;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            wallpaperImage = (ImageView) itemView.findViewById(R.id.image_templete_wallpaper);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_home);
            container = (RelativeLayout) itemView.findViewById(R.id.relative);
        }
    }
}
