/*
 * Builds a horizontal list of font samples, one per entry of EditorResources.fontFiles, beside
 * text-size controls: a seek bar and increase and decrease buttons. Index 0 and 1 use the platform
 * default and default-bold typefaces; every later index loads a file from the newfonts assets
 * folder. Each item stores its index as a tag so the click handler can rebuild the same typeface
 * and send it with the index to the host. onAttach requires the host to implement six interfaces,
 * and font clicks also cast it to AddQuotesActivity to show an ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.creative.editor.lifelesson.status.R;
import com.example.admin.quotes.Activity.AddQuotesActivity;

public class FontFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    LinearLayout fontListLayout;
    HorizontalScrollView fontScroll;
    TextSizeListener textSizeListener;
    SeekBar sizeSeekBar;
    ImageView increaseButton;
    ImageView decreaseButton;
    FontSelectListener fontSelectListener;
    IncreaseListener increaseListener;
    DecreaseListener decreaseListener;
    FontCallback fontCallback;
    TextSizeCallback textSizeCallback;
    int selectedIndex = 0;

    public interface FontSelectListener {
        void onFontSelected(Typeface typeface, int position);
    }

    public interface IncreaseListener {
        void onIncreaseClicked();
    }

    /**
     * Declares no methods; onAttach only requires the host to implement it, as with
     * TextSizeCallback.
     */
    public interface FontCallback {

    }

    public interface DecreaseListener {
        void onDecreaseClicked();
    }

    public interface TextSizeListener {
        void onTextSizeChanged(int size);
    }

    public interface TextSizeCallback {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A single failing cast aborts attachment with a ClassCastException.
        try {
            textSizeListener = (TextSizeListener) activity;
            fontSelectListener = (FontSelectListener) activity;
            decreaseListener = (DecreaseListener) activity;
            increaseListener = (IncreaseListener) activity;
            fontCallback = (FontCallback) activity;
            textSizeCallback=(TextSizeCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_font, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fontListLayout = (LinearLayout) view.findViewById(R.id.ll_font_style_list);
        fontScroll = (HorizontalScrollView) view.findViewById(R.id.horizontal);
        decreaseButton = (ImageView) view.findViewById(R.id.img_text_decress);
        increaseButton = (ImageView) view.findViewById(R.id.img_text_incress);
        sizeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_textsize);
        // onLongClick returns false, so a long press is not consumed and the normal click handler
        // can still run afterwards.
        increaseButton.setOnLongClickListener(this);
        decreaseButton.setOnLongClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        // Runs here because it needs fontListLayout, found above, and the activity's assets.
        populateFontList();
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards the raw progress for every change, including ones set from code, since
                // fromUser is not checked.
                textSizeListener.onTextSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tells the two size buttons apart by id; they are the only views registered with this
        // listener.
        if(v.getId()==
                R.id.img_text_decress){
            decreaseListener.onDecreaseClicked();
        }else if(v.getId()==R.id.img_text_incress){
            increaseListener.onIncreaseClicked();
        }
    }

    /**
     * Appends one inflated item per font file without clearing fontListLayout, so each call adds a
     * full extra set of items.
     */
    public void populateFontList() {
        for (int i = 0; i < EditorResources.fontFiles.length; i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the item root's layout attributes are dropped and
            // addView gives it LinearLayout defaults.
            View view = inflater.inflate(R.layout.item_font_list, null);
            TextView fontText = (TextView) view.findViewById(R.id.tv_font);
            // The tag is the only link from an item back to its font; FontItemClickListener parses
            // it to pick the typeface.
            view.setTag(i);
            if (i == 0) {
                fontText.setTypeface(Typeface.DEFAULT);
            } else if (i == 1) {
                fontText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Entries 0 and 1 of fontFiles are never read. createFromAsset throws if the file
                // is missing, which stops the loop and leaves the list partly built.
                Typeface fontfamily = Typeface.createFromAsset(getActivity().getAssets(), "newfonts/" + EditorResources.fontFiles[i]);
                fontText.setTypeface(fontfamily);
            }
            view.setOnClickListener(new FontItemClickListener());
            fontListLayout.addView(view);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    class FontItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((AddQuotesActivity) getActivity()).showAd();
            // The tag holds an Integer, so toString then parseInt recovers it; e.g. the third item
            // gives 2 and loads newfonts plus fontFiles[2].
            int index = Integer.parseInt(v.getTag().toString());
            Typeface fontfamily;
            if (index == 0) {
                fontfamily = Typeface.DEFAULT;
            } else if (index == 1) {
                fontfamily = Typeface.DEFAULT_BOLD;
            } else {
                // Builds a new Typeface from the asset on each click rather than reusing the one
                // made for the list item.
                fontfamily = Typeface.createFromAsset(getActivity().getAssets(), "newfonts/" + EditorResources.fontFiles[index]);
            }
            fontSelectListener.onFontSelected(fontfamily, index);

        }
    }
}
