/*
 * Draws text with a dark outline by pairing the view with an unattached second TextView whose
 * paint strokes the glyph edges. Each measure copies the text into the outline view. Layout and
 * layout params are mirrored to it, and onDraw paints it first so the normal fill lands on top.
 */
package com.norneVio.VivoUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class VivoStrokeTextView extends TextView {

    public TextView outlineTextView = null;

    public VivoStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    public VivoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public VivoStrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public void init() {
        TextPaint outlinePaint = outlineTextView.getPaint();
        outlinePaint.setStrokeWidth(2); //边框宽度  
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.BLACK); //边框颜色  
        // Gravity is copied once, at construction; later gravity changes on this view are not
        // passed on.
        outlineTextView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing the outline before the fill covers the stroke's inner half, so only its outer
        // edge shows.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence cs = outlineTextView.getText();
        // Copies the text only when it has changed, then requests a redraw so the outline matches.
        if (cs == null || !cs.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }

        // The outline view gets the same measure spec so it wraps the text exactly as this view
        // does.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }
}
