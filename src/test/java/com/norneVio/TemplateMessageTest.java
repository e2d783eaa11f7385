/*
 * Tests the "yuans" template message: loadMsg serves a response, starts the activity with
 * permissions, loads through the adapter and waits for a result. Open shows the built view under
 * "msg", sized from the param or, for video, full width; closing by the adapter or its close
 * button unregisters it. The failure cases check that unusable material or no ad ends the load
 * with FAIL and that an unloaded message is not opened.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.norneVio.ADAgents.VivoNativeMAgent;
import com.norneVio.VivoUtils.NativeImageView;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import org.junit.Test;

import java.time.Duration;

/**
 * The template message of type "yuans": VivoNativeMAgent builds native_m_msg at load and shows it
 * as "msg" on open.
 */
public class TemplateMessageTest extends AdTestBase {

    private ADParam loadMsg(String code, NativeResponse response, String... sizes) throws Exception {
        if (response != null) {
            VivoAdManager.getInstance().serve(code, response);
        }
        startWithPermissionsOnce();
        ADParam param = param(with(sizes, "id", "" + code.hashCode(), "type", "yuans", "code", code));
        // isFirstTime is read before loadAD, so only the agent's first load advances 5 s; later
        // loads advance nothing and rely on waitFor.
        boolean first = main.adapter.mVivoNativeMAgent.isFirstTime;
        main.adapter.loadAD(param);
        later(Duration.ofSeconds(first ? 5 : 0));
        // loadStatus stays empty until the load settles, so waitFor polls until it holds any
        // value.
        waitFor(() -> param.loadStatus.length() > 0);
        return param;
    }

    @Test
    public void imageMessageLoadsItsPictureAndOpensSizedFromParam() throws Exception {
        // Width 300, height 200, x 5 and y 6 map straight to the layout size and margins.
        ADParam param = loadMsg("yuans-image", response(2, "big.png"),
                "width", "300", "height", "200", "x", "5", "y", "6");
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        main.adapter.openAD(param);
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) shown("msg").getLayoutParams();
        assertEquals(300, size.width);
        assertEquals(200, size.height);
        assertEquals(5, size.leftMargin);
        assertEquals(6, size.topMargin);
        NativeImageView big = shown("msg").findViewById(R.id.img_big);
        // The big picture is set after open, so waitFor polls for its drawable.
        waitFor(() -> big.getDrawable() != null);
        assertTrue(ADManager.getInstance().statistics.contains("yuans 1 1"));

        main.adapter.closeAD(param);
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("msg"));
    }

    @Test
    public void videoMessageStartsOnOpenAndIsReleasedOnClose() throws Exception {
        ADParam param = loadMsg("yuans-video", response(4, "cover.png"));
        main.adapter.openAD(param);
        VivoNativeMAgent agent = main.adapter.mVivoNativeMAgent;
        assertTrue(agent.mNativeVideoView.playing);
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) shown("msg").getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, size.width);
        // With no sizes in the param, a video message takes MATCH_PARENT width and a left margin
        // of -1.
        assertEquals(-1, size.leftMargin);

        NativeVideoView video = agent.mNativeVideoView;
        shown("msg").findViewById(R.id.close).performClick();
        assertTrue(video.released);
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("msg"));
    }

    @Test
    public void messageFailsToLoadForUnknownModeMissingPicturesOrNoAd() throws Exception {
        // This first load takes the 5 s wait, so the failure cases below settle without it.
        loadMsg("yuans-first", response(4));
        NativeResponse unknown = response(-1);
        assertEquals(ADParam.FAIL, loadMsg("yuans-unknown", unknown).loadStatus);
        assertEquals(ADParam.FAIL, loadMsg("yuans-two", response(1, "a.png", "b.png")).loadStatus);
        assertEquals(ADParam.FAIL, loadMsg("yuans-404", response(3, "missing.jpg")).loadStatus);
        NativeResponse pictureless = response(2);
        // Mode 2 with its icon url removed has no picture to load.
        pictureless.iconUrl = null;
        assertEquals(ADParam.FAIL, loadMsg("yuans-pictureless", pictureless).loadStatus);
        ADParam unserved = loadMsg("yuans-unserved", null);
        assertEquals(ADParam.FAIL, unserved.loadStatus);
        main.adapter.openAD(unserved);
        // Opening a message whose load failed reports nothing: openStatus stays empty.
        assertEquals("", unserved.openStatus);
    }
}
