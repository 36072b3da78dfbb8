/*
 * Shows a horizontal strip of color swatches, one per string in EditorResources.colors, plus a
 * separate custom-color button. onAttach casts the host activity to both listener interfaces, and
 * the click handlers also cast it to AddQuotesActivity, so the host must be all three. Each click
 * first asks the host to show an ad, then forwards either the parsed color int or the custom-color
 * request.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.creative.editor.lifelesson.status.R;
import com.example.admin.quotes.Activity.AddQuotesActivity;

public class ColorTemplateFragment extends Fragment {
    RecyclerView colorList;
    int selectedIndex = 0;
    ColorListener colorListener;
    RelativeLayout customColorLayout;
    CustomColorListener customColorCallback;
    ImageView customColorView;

    public interface ColorListener {
        void onColorSelected(int color);
    }

    public interface CustomColorListener {
        void onCustomColorClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts must succeed; a failure is rethrown as a ClassCastException that includes
            // the activity's toString.
            colorListener = (ColorListener) activity;
            customColorCallback = (CustomColorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_color_template, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorList = (RecyclerView) view.findViewById(R.id.recyclerview_color_templete);
        customColorLayout = (RelativeLayout) view.findViewById(R.id.rl_select_custom_color);
        customColorView = (ImageView) view.findViewById(R.id.customcolor);
        // Horizontal and not reversed, so the swatches scroll sideways from the start of the
        // array.
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(new ColorAdapter());
        customColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddQuotesActivity) getActivity()).showAd();
                // The ad call comes first, then the host is told to open its custom color chooser.
                customColorCallback.onCustomColorClicked();
            }
        });
    }

    private class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; the RecyclerView
            // adds the row itself.
            View view = LayoutInflater.from(ColorTemplateFragment.this.getActivity()).inflate(R.layout.color_templete_row, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {
            // Every entry in EditorResources.colors must be a string that Color.parseColor accepts,
            // or binding the row throws.
            holder.colorImage.setColorFilter(Color.parseColor(EditorResources.colors[position]));
            // position is captured at bind time, so the click reports the color of the row as
            // bound; rebinding a recycled row replaces this listener.
            holder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddQuotesActivity) ColorTemplateFragment.this.getActivity()).showAd();
                    // The string is parsed again on click instead of read back from the view, so
                    // the host receives the same int used for the filter, e.g. the entry at
                    // position 3 both tints row 3 and is what a click on it sends.
                    colorListener.onColorSelected(Color.parseColor(EditorResources.colors[position]));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The array length is the row count, so an empty array shows no swatches but leaves
            // the custom button working.
            return EditorResources.colors.length;
        }
    }

    private class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorImage = (ImageView) itemView.findViewById(R.id.font_templete_wallpaper);
        }
    }
}
