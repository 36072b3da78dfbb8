/*
 * Provides text styling controls: a seek bar for line spacing and four image buttons for left,
 * center and right alignment and underline. onAttach requires the host activity to implement the
 * three listener interfaces, and the click handler also casts it to AddQuotesActivity to show an
 * ad. Alignment buttons send a Gravity constant, while underline sends a bare event with no state,
 * so any toggling happens in the host.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.creative.editor.lifelesson.status.R;
import com.example.admin.quotes.Activity.AddQuotesActivity;

public class TextStyleFragment extends Fragment implements View.OnClickListener {

    SeekBar lineSpaceSeekBar;
    ImageView leftButton, rightButton, centerButton, underlineButton;
    LineSpaceListener lineSpaceListener;
    UnderlineListener underlineListener;
    AlignListener alignListener;

    public interface UnderlineListener {
        void onUnderlineClicked();
    }

    public interface AlignListener {
        void onAlignmentChanged(int gravity);
    }

    public interface LineSpaceListener {
        void onLineSpaceChanged(int spacing);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A single failing cast ends attachment with a ClassCastException.
        try {
            lineSpaceListener = (LineSpaceListener) activity;
            underlineListener = (UnderlineListener) activity;
            alignListener = (AlignListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lineSpaceSeekBar = (SeekBar) view.findViewById(R.id.seekbar_linespace);
        leftButton = (ImageView) view.findViewById(R.id.img_txt_left);
        rightButton = (ImageView) view.findViewById(R.id.img_txt_right);
        centerButton = (ImageView) view.findViewById(R.id.img_txt_center);
        underlineButton = (ImageView) view.findViewById(R.id.img_txt_underline);
        // All four buttons share this fragment's onClick, which tells them apart by id.
        underlineButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        lineSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards the raw progress for every change, whether from the user or from code.
                lineSpaceListener.onLineSpaceChanged(progress);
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
        ((AddQuotesActivity) getActivity()).showAd();
        // An ad is shown on every click, including clicks on views that match none of the ids.
        if (v.getId() == R.id.img_txt_center) {
            // CENTER_HORIZONTAL, not CENTER, so only the horizontal alignment is given.
            alignListener.onAlignmentChanged(Gravity.CENTER_HORIZONTAL);

        } else if (v.getId() == R.id.img_txt_left) {
            // LEFT and RIGHT are absolute gravities, so they do not flip in right-to-left layouts.
            alignListener.onAlignmentChanged(Gravity.LEFT);

        } else if (v.getId() == R.id.img_txt_right) {
            alignListener.onAlignmentChanged(Gravity.RIGHT);

        } else if (v.getId() == R.id.img_txt_underline) {
            // Sends no value; each click is one event for the host to interpret.
            underlineListener.onUnderlineClicked();
        }
    }
}
