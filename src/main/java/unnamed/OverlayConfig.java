/*
 * Mutable record of one overlay's state: type, frame size, position, rotation, text styling, image
 * settings and references to the Android views that display it. OverlayBuilder fills it once,
 * after building the views. Setters only assign fields, and nothing here pushes a change back to
 * those views, so updating the record and updating the views are separate steps that callers must
 * keep in step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class OverlayConfig {

    private int type;       //type 1 - image, 0 - text
    private int width;
    private int height;
    private float marginLeft;
    private float marginTop;
    private float rotation;

    /**
     * The only field with a starting value of its own; every other number starts at 0, each
     * boolean at false and each reference at null until a setter runs.
     */
    private int opacity = 100;
    private String text;
    private int gravity;
    private int textSize;
    private Typeface typeface;
    private int textAlpha;

    private boolean bold;
    private boolean italic;
    /**
     * These three fields are package-private rather than private, so code in this package can read
     * or write them directly, bypassing the setters.
     */
    int shadowColor;
    float shadowRadius;
    private int maxLines;
    int textColor;
    private int strokeColor;
    private int lineSpacing;
    private boolean underlined;
    private int fontIndex;
    private int imageColor;

    private int backgroundColor;
    private int imageSize;

    /**
     * Root of the overlay's view tree. It is returned by getContainerView, although its setter is
     * named setContainer.
     */
    private RelativeLayout container;

    /**
     * OverlayBuilder sets imageView only for type 1 and textView only for type 0, leaving the
     * other one null, so check getType before using either.
     */
    private ImageView editButton,deleteButton,zoomButton,imageView;
    /**
     * Holds the caller's Bitmap reference, not a copy, so recycling or changing that bitmap
     * elsewhere affects this record too.
     */
    private Bitmap image;
    private OutlineTextView textView;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * The quote is kept in the field named text.
     */
    public String getQuote() {
        return text;
    }

    public void setQuote(String text) {
        this.text = text;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Null until setContainer is called.
     */
    public RelativeLayout getContainerView() {
        return container;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public OutlineTextView getTextView() {
        return textView;
    }

    public void setTextView(OutlineTextView textView) {
        this.textView = textView;
    }

    public ImageView getEditButton() {
        return editButton;
    }

    public void setEditButton(ImageView editButton) {
        this.editButton = editButton;
    }

    public ImageView getDeleteButton() {
        return deleteButton;
    }

    public void setDeleteButton(ImageView deleteButton) {
        this.deleteButton = deleteButton;
    }

    public ImageView getZoomButton() {
        return zoomButton;
    }

    public void setZoomButton(ImageView zoomButton) {
        this.zoomButton = zoomButton;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public void setImageColor(int imageColor) {
        this.imageColor = imageColor;
    }


}
