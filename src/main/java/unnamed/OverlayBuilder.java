/*
 * Builds one overlay view tree and its matching settings record. A RelativeLayout container of
 * computed size holds an inset content layout with either the supplied bitmap (type 1) or an
 * OutlineTextView showing default text (type 0), plus edit, zoom and delete buttons created
 * invisible in three corners. The views, starting geometry and default style then go into a new
 * OverlayConfig, which is returned. The container gets layout params but is not added to any
 * parent, so the caller has to attach it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.creative.editor.lifelesson.status.R;

public class OverlayBuilder {
        /**
         * The bitmap is read only when type is 1, where it must be non-null; for type 0 it may be
         * null. Any type other than 0 or 1 gets the 600 by 380 frame, no content view and only the
         * shared settings.
         */
        public OverlayConfig buildOverlay(Context context,int type,Bitmap image){
            int frameHeight,frameWidth;
            // Scales the longer side of the bitmap to 380 and the other side in proportion,
            // multiplying before dividing so integer division drops only the final fraction. A
            // 1000 by 500 image gives 380 by 190, and a 600 by 900 image gives height 380 and
            // width 228000 / 900 = 253. A square image, including a 0 by 0 one, skips the division
            // and gets 380 by 380.
            if(type==1){
                if(image.getWidth()>image.getHeight()){
                    frameWidth = 380;
                    frameHeight = image.getHeight()*frameWidth/image.getWidth();
                }
                else if(image.getHeight()>image.getWidth()){
                    frameHeight = 380;
                    frameWidth = image.getWidth()*frameHeight/image.getHeight();
                }
                else{
                    frameWidth = frameHeight = 380;
                }
            }
            else{
                // Text and other non-image overlays always start with a fixed 600 by 380 frame.
                frameHeight = 380;
                frameWidth = 600;
            }

            //Main Layout Container
            RelativeLayout container = new RelativeLayout(context);
            container.setId(R.id.mainview);
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(frameWidth,frameHeight);
            // These 50 pixel margins are the same values stored as marginLeft and marginTop below,
            // so changing one without the other leaves the config out of step with the view.
            containerLayoutParams.leftMargin = 50;
            containerLayoutParams.topMargin = 50;
            // getDimension returns pixels as a float, and the int cast truncates any fraction.
            containerLayoutParams.rightMargin = (int )context.getResources().getDimension(R.dimen.view_right_margin);
            containerLayoutParams.bottomMargin = (int )context.getResources().getDimension(R.dimen.view_bottom_margin);

            container.setLayoutParams(containerLayoutParams);
            // set inner content layout
            RelativeLayout white_rect_layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams white_rect_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            // The content layout fills the container minus sub_view_margin on every side, while
            // the buttons below are placed against the container's edges rather than the
            // content's.
            white_rect_layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.sub_view_margin),
                    (int)context.getResources().getDimension(R.dimen.sub_view_margin),
                    (int)context.getResources().getDimension(R.dimen.sub_view_margin),
                    (int)context.getResources().getDimension(R.dimen.sub_view_margin));
            white_rect_layout.setLayoutParams(white_rect_layoutParams);
            container.addView(white_rect_layout);

            //set edit button(down-left button)
            ImageView editButton = new ImageView(context);
            // This button's id is R.id.rotate, so anything finding it by id must use that id.
            editButton.setId(R.id.rotate);
            editButton.setImageResource(R.drawable.ic_edit);
            editButton.setBackgroundResource(R.drawable.viewbutton_bg);
            editButton.setPadding((int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding));
            RelativeLayout.LayoutParams editButtonLayoutParams = new RelativeLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.custom_layout_icon_size),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_size));
            editButtonLayoutParams.setMargins((int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin));
            // Only a bottom rule is added; with no horizontal rule, RelativeLayout places the
            // button at the left.
            editButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            editButton.setLayoutParams(editButtonLayoutParams);
            // INVISIBLE hides the button while it is still measured and laid out, unlike GONE; all
            // three buttons start this way.
            editButton.setVisibility(View.INVISIBLE);

            //set zoom button(down right button)
            ImageView zoomButton = new ImageView(context);
            zoomButton.setId(R.id.zoom);
            zoomButton.setImageResource(R.drawable.ic_zoom_layout);
            zoomButton.setBackgroundResource(R.drawable.viewbutton_bg);
            zoomButton.setPadding((int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding));
            RelativeLayout.LayoutParams zoomButtonLayoutParams = new RelativeLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.custom_layout_icon_size),(int)context.getResources().getDimension(R.dimen.custom_layout_icon_size));
            zoomButtonLayoutParams.setMargins((int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin));
            zoomButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            // The bottom and right rules together put this button in the bottom-right corner.
            zoomButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            zoomButton.setLayoutParams(zoomButtonLayoutParams);
            zoomButton.setVisibility(View.INVISIBLE);

            //set cross button(top-left button)
            ImageView deleteButton = new ImageView(context);
            deleteButton.setId(R.id.close);
            deleteButton.setImageResource(R.drawable.ic_close_);
            deleteButton.setBackgroundResource(R.drawable.viewbutton_bg);
            deleteButton.setPadding((int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_padding));
            RelativeLayout.LayoutParams deleteButtonLayoutParams = new RelativeLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.custom_layout_icon_size),(int)context.getResources().getDimension(R.dimen.custom_layout_icon_size));
            deleteButtonLayoutParams.setMargins((int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin),
                    (int)context.getResources().getDimension(R.dimen.custom_layout_icon_margin));
            // Only a top rule, so with the default left placement this button lands in the
            // top-left corner.
            deleteButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            deleteButton.setLayoutParams(deleteButtonLayoutParams);
            deleteButton.setVisibility(View.INVISIBLE);

            // At most one of these is created. Both stay null for types other than 0 and 1, and
            // whichever one isn't created is left null in the config.
            OutlineTextView textView = null;
            ImageView imageView = null;
            if(type==1){
                imageView = new ImageView(context);
                // FIT_CENTER scales the bitmap to fit inside the inset content area without
                // distortion, centring it where the aspect ratios differ.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER );
                imageView.setImageBitmap(image);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                white_rect_layout.addView(imageView);
            }
            else if(type==0){
                textView = new OutlineTextView(context);
                // The same default string is stored as the quote below, so the view and the config
                // start with matching text.
                textView.setText(context.getResources().getString(R.string.str_default_text));
                textView.setTextColor(Color.BLACK);
                // The single-argument setTextSize uses scaled pixels, and the config records the
                // same 20 below.
                textView.setTextSize(20);
                textView.setGravity(Gravity.CENTER);
                // The view is full width but only as tall as its text, with no vertical rule, so
                // it sits at the top of the content layout; Gravity.CENTER centres the text inside
                // the view itself.
                textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                white_rect_layout.addView(textView);
            }

            // The buttons are added after the content layout, so they draw on top of it and get
            // touches first where they overlap.
            container.addView(editButton);
            container.addView(zoomButton);
            container.addView(deleteButton);
            OverlayConfig overlayConfig = new OverlayConfig();
            overlayConfig.setType(type);
            overlayConfig.setContainer(container);
            overlayConfig.setWidth(frameWidth);
            overlayConfig.setHeight(frameHeight);
            overlayConfig.setMarginLeft(50);
            overlayConfig.setMarginTop(50);
            // Records starting geometry that matches the views built above: the computed frame
            // size, the 50 pixel margins and no rotation.
            overlayConfig.setRotation(0);
            if(type==1){
                // For text the image view stays null.
                overlayConfig.setImageView(imageView);
                overlayConfig.setImage(image);
                overlayConfig.setImageSize(-1);
            }
            else if(type==0){
                overlayConfig.setTextView(textView);
                overlayConfig.setQuote(context.getResources().getString(R.string.str_default_text));
                overlayConfig.setGravity(Gravity.CENTER);
                overlayConfig.setTextSize(20);
                overlayConfig.setTypeface(Typeface.DEFAULT);
                overlayConfig.setBackgroundColor(Color.parseColor("#FFFFFF"));
                overlayConfig.setBold(false);
                overlayConfig.setItalic(false);
                overlayConfig.setMaxLines(0);
                // These stroke and shadow values are recorded only in the config; the text view's
                // own stroke and shadow stay off, as OutlineTextView starts them, until its
                // setters are called.
                overlayConfig.setStrokeColor(Color.parseColor("#ff0000"));
                overlayConfig.setShadowColor(Color.RED);
                overlayConfig.setShadowRadius(25.0f);
                overlayConfig.setTextColor(Color.BLACK);
            }
            // For both types the config keeps references to all three buttons.
            overlayConfig.setDeleteButton(deleteButton);
            overlayConfig.setEditButton(editButton);
            overlayConfig.setZoomButton(zoomButton);
            return overlayConfig;
        }
}
