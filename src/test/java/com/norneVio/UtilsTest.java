/*
 * Checks VivoStrokeTextView's outline copy of its text and VivoADAPI's dp, sp and screen size
 * conversions on an xhdpi screen.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.VivoUtils.VivoStrokeTextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The outline text view and the pixel helpers that the agents lay out with.
 */
public class UtilsTest extends AdTestBase {

    @Test
    public void strokeTextDrawsItsTextWithBlackOutline() {
        startMain("app-1", null);
        VivoStrokeTextView text = new VivoStrokeTextView(main);
        text.setText("Hi");
        // Measure, layout and draw run the view's drawing path, after which the outline view must
        // carry the same text in stroke style, width 2, opaque black.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        text.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        assertEquals("Hi", text.outlineTextView.getText().toString());
        assertEquals(Paint.Style.STROKE, text.outlineTextView.getPaint().getStyle());
        assertEquals(2f, text.outlineTextView.getPaint().getStrokeWidth(), 0f);
        assertEquals(0xff000000, text.outlineTextView.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-xhdpi")
    public void pixelHelpersFollowTheDisplayDensity() {
        startMain("app-1", null);
        VivoADAPI api = VivoADAPI.getInstance();
        // xhdpi gives density 2 on a 400 by 600 dp screen: 0.3 dp is 0.6 px and comes out as 1,
        // 1.5 dp is 3, 10 sp is 20 at font scale 1, and the screen is 800 by 1200 px.
        assertEquals(1, api.dip2px(0.3f, main));
        assertEquals(3, api.dpToPx(1.5f));
        assertEquals(20, api.sp2px(10));
        assertEquals(800, api.getScreenWidth(main));
        assertEquals(1200, api.getScreenHeight(main));
    }
}
