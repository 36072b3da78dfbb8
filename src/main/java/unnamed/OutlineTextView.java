/*
 * Text view that paints its text up to three times per draw: a plain fill pass, an optional
 * shadowed pass, then an optional outline pass in a separate stroke colour. Setters only store
 * values and request no redraw, so callers must invalidate after changing them. The stroke pass
 * swaps the text colour and restores it, which is why invalidate is guarded.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.creative.editor.lifelesson.status.R;

public class OutlineTextView extends AppCompatTextView {

    Paint paint = null;

    private boolean strokeEnabled = false;
    private int strokeColor;
    private float strokeWidth;

    private boolean shadowEnabled = false;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private int shadowColor;

    // Set while onDraw swaps the text colour, so that the swaps schedule no further draw.
    private boolean drawing = false;


    public OutlineTextView(Context context) {
        this(context, null, 0);
    }



    public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // getPaint returns the view's own text paint, so the style changes made on it in onDraw
        // affect what super.onDraw draws.
        paint = this.getPaint();



        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextAppearance);
            strokeColor = typedArray.getColor(0, getCurrentTextColor());
            strokeWidth = typedArray.getFloat(1, 0);
            typedArray.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;
        }


        // The attribute width is in dp and is converted here, whereas setStrokeWidth later stores
        // its argument without any conversion.
        strokeWidth = dpToPx(context, strokeWidth);
    }



    public void setStroke(boolean enabled) {
        strokeEnabled = enabled;
    }
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setShadow(boolean enabled) {
        shadowEnabled = enabled;
    }
    public void setShadowX(int x) {
        shadowDx = x;
    }
    public void setShadowY(int y) {
        shadowDy = y;
    }
    public void setShadowWidth(int width) {
        shadowRadius = width;
    }
    public void setShadowColor(int color) {
        shadowColor = color;
    }




    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke pass leaves the paint in STROKE style, so it must be reset here or the first
        // pass of the next draw would draw outlines.
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);





        int textColor = getCurrentTextColor();

        if (shadowEnabled) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            paint.setShader(null);
            super.onDraw(canvas);

            paint.clearShadowLayer();
        }

        drawing = true;
        if (strokeEnabled) {
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

        }


        setTextColor(textColor);
        drawing = false;


    }

    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel for positive values: 1.3 dp at density 2.0 gives 2.6 + 0.5 =
        // 3.1, truncated to 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
