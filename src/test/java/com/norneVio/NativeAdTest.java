/*
 * Exercises VivoNativeAgent's native ads through the main activity's adapter: each test serves
 * responses, loads an ADParam with adapter.loadAD, opens it, then checks the view registered under
 * its name (banner50, plaque, msg or splash), the param's status, click and close flags, and the
 * statistics list. A load's outcome is read from loadStatus and from the agent's mNativeBeanMap,
 * keyed by the param id. The agent's first load is held about five seconds, so tests that use
 * loadNow first call load once, and their loadNow calls then settle after one idle.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADAgents.VivoNativeAgent;
import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import org.junit.Test;

import java.time.Duration;

/**
 * Native ads of VivoNativeAgent: loaded through VivoAdapter from the stand-in, their pictures
 * fetched from a loopback server, then shown as banner, interstitial, message or splash.
 */
public class NativeAdTest extends AdTestBase {

    /**
     * The found view is cast to ImageView, so the id must name an ImageView inside parent; the
     * result is true once a picture has been set on it.
     */
    private static boolean hasPicture(View parent, int id) {
        return ((ImageView) parent.findViewById(id)).getDrawable() != null;
    }

    /**
     * Returns the bean the agent stored under this param's id, or null when the load produced
     * nothing, as after a failure or before the first-load delay ends.
     */
    private NativeBean bean(ADParam param) {
        return main.adapter.mVivoNativeAgent.mNativeBeanMap.get(param.getId());
    }

    /** Loads without waiting for pictures. */
    private ADParam loadNow(String code, NativeResponse... responses) {
        // Serves only when responses are given or the code begins with "served", so "served-empty"
        // is served with an empty list while "unserved" is never served, giving two different
        // no-ad cases.
        if (responses.length > 0 || code.startsWith("served")) {
            VivoAdManager.getInstance().serve(code, responses);
        }
        // The id is the code's hash as text, so each code gets its own bean entry and the same
        // code always maps to the same id.
        ADParam param = param("id", "" + code.hashCode(), "type", "natPlaque", "code", code);
        main.adapter.loadAD(param);
        // Only idle follows, not waitFor, so a picture fetched in the background is not waited for
        // and loadStatus shows just what settles at once.
        idle();
        return param;
    }

    @Test
    public void firstLoadWaitsFiveSecondsAndLaterOnesLoadAtOnce() throws Exception {
        grantSdkPermissions();
        startMain("app-1", null);
        ADParam first = loadNow("served-first", response(4));
        // Nothing has loaded in this process yet, so this first load is held: at 4900 ms there is
        // still no bean, and at 5000 ms it has succeeded.
        later(Duration.ofMillis(4900));
        assertNull(bean(first));
        later(Duration.ofMillis(100));
        assertEquals(ADParam.SUCCESS, first.loadStatus);
        assertNotNull(bean(first));
        // Once the first load has passed, a later one succeeds after a single idle.
        assertEquals(ADParam.SUCCESS, loadNow("served-second", response(4)).loadStatus);
    }

    @Test
    public void loadStatusFollowsMaterialModeAndNoAd() throws Exception {
        // This load runs before the loadNow calls below, so none of them meets the first-load
        // delay.
        load("natPlaque", "", response(4));
        NativeResponse imageless = response(2);
        // Mode 1 with only two group images fails, while the interstitial test below loads three
        // successfully.
        assertEquals(ADParam.FAIL, loadNow("two-group-images", response(1, "a.png", "b.png")).loadStatus);
        assertEquals(ADParam.FAIL, loadNow("image-text-without-image", imageless).loadStatus);
        assertEquals(ADParam.FAIL, loadNow("unserved").loadStatus);
        assertEquals(ADParam.FAIL, loadNow("served-empty").loadStatus);
        // "image-text-without-image" is already served, and under type natBanner the same
        // image-less mode 2 response loads with SUCCESS where natPlaque failed.
        ADParam banner = param("id", "90", "type", "natBanner", "code", "image-text-without-image");
        main.adapter.loadAD(banner);
        idle();
        assertEquals(ADParam.SUCCESS, banner.loadStatus);
        // The missing picture is reported only after its fetch ends, so waitFor polls until
        // loadStatus turns FAIL.
        final ADParam missing = loadNow("missing-image", response(3, "missing.jpg"));
        waitFor(() -> ADParam.FAIL.equals(missing.loadStatus));
        // An id that was never loaded opens with FAIL.
        ADParam unloaded = param("id", "91", "type", "natPlaque");
        main.adapter.openAD(unloaded);
        assertEquals(ADParam.FAIL, unloaded.openStatus);
        // With storage permission denied, the load fails at once and stores no bean.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ADParam withoutStorage = loadNow("served-without-storage", response(4));
        assertEquals(ADParam.FAIL, withoutStorage.loadStatus);
        assertNull(bean(withoutStorage));
    }

    @Test
    public void logoComesFromBitmapMarkUrlOrMarkText() throws Exception {
        NativeResponse withBitmap = response(4);
        withBitmap.adLogo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A bitmap logo in the response is used as it is, the same object.
        assertSame(withBitmap.adLogo, bean(load("natPlaque", "", withBitmap)).getLogo());
        NativeResponse withMarkUrl = response(4);
        withMarkUrl.adMarkUrl = picture("mark.png");
        final NativeBean marked = bean(load("natPlaque", "", withMarkUrl));
        // A mark url is fetched in the background, so the logo appears only later.
        waitFor(() -> marked.getLogo() != null);
        NativeResponse withMarkText = response(4);
        withMarkText.adMarkText = "AD";
        // Mark text becomes a generated logo whose width is 20 dp converted to pixels by
        // VivoNativeAgent.dip2px.
        assertEquals(VivoNativeAgent.dip2px(20), bean(load("natPlaque", "", withMarkText)).getLogo().getWidth());
    }

    @Test
    public void nativeBannerShowsReportsClickAndCloses() throws Exception {
        ADParam param = load("natBanner", "", response(2, "main.png"));
        main.adapter.openAD(param);
        // The banner shows the response's icon and title and adds "natBanner 1 1" to the
        // statistics.
        View banner = shown("banner50");
        assertTrue(hasPicture(banner, R.id.img_icon));
        assertEquals("Title", ((TextView) banner.findViewById(R.id.tv_tittle)).getText().toString());
        assertTrue(ADManager.getInstance().statistics.contains("natBanner 1 1"));

        // A click sets clicked and adds "natBanner 2 1"; the close button then sets closed and
        // unregisters banner50.
        banner.performClick();
        assertTrue(param.clicked);
        assertTrue(ADManager.getInstance().statistics.contains("natBanner 2 1"));
        banner.findViewById(R.id.img_close).performClick();
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("banner50"));
    }

    @Test
    public void nativeInterstitialShowsGroupImagesAndClosesByItsButton() throws Exception {
        ADParam param = load("natPlaque", "", response(1, "a.png", "b.png", "c.png"));
        main.adapter.openAD(param);
        // The registered plaque wraps the ad layout as its first child, and the group images go to
        // its left and right image views.
        ViewGroup plaque = (ViewGroup) ((ViewGroup) shown("plaque")).getChildAt(0);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(hasPicture(plaque, R.id.img_left));
        assertTrue(hasPicture(plaque, R.id.img_right));

        // The close button is that layout's last child and must carry a drawable before it is
        // clicked.
        ImageView close = (ImageView) plaque.getChildAt(plaque.getChildCount() - 1);
        assertNotNull(close.getDrawable());
        close.performClick();
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("plaque"));
    }

    @Test
    public void nativeImageInterstitialSettlesWithItsPictureSizedOnce() throws Exception {
        ADParam param = load("natPlaque", "", response(2, "main.png"));
        main.adapter.openAD(param);
        View plaque = shown("plaque");
        // Counts global layouts of the plaque; more than five within the 50 ms below fails the
        // test, so sizing the picture must not relayout on every frame.
        final int[] layouts = {0};
        plaque.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (++layouts[0] > 5) {
                fail("the interstitial is laid out again on every frame");
            }
        });
        later(Duration.ofMillis(50));
        ImageView image = plaque.findViewById(R.id.iv_image);
        assertNotNull(image.getDrawable());
        // The height is three quarters of the width, rounded: a 400 px wide image must be 300 px
        // high.
        assertEquals(Math.round(image.getWidth() * 6 / 8f), image.getHeight());
    }

    @Test
    public void nativeVideoInterstitialPlaysWithAppButtonAndAdTag() throws Exception {
        NativeResponse response = response(4, "cover.png");
        // With adType 2 the ad plays in a NativeVideoView over cover.png, appStatus 1 puts the
        // title in tv_app_title and hides tv_title, and adTag fills the mark text.
        response.adType = 2;
        response.appStatus = 1;
        response.adTag = "Tag";
        ADParam param = load("natPlaque", "", response);
        main.adapter.openAD(param);
        View plaque = shown("plaque");
        NativeVideoView video = (NativeVideoView) ((FrameLayout) plaque.findViewById(R.id.fl_videoContainer)).getChildAt(0);
        assertTrue(video.playing);
        assertEquals("Title", ((TextView) plaque.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals(View.GONE, plaque.findViewById(R.id.tv_title).getVisibility());
        assertEquals("Tag", ((TextView) plaque.findViewById(R.id.tv_ad_mark_text)).getText().toString());
    }

    @Test
    public void nativeMessageShowsGroupImagesSizedFromParamAndCloses() throws Exception {
        // Width 600, x 10 and y 500 from the param are expected to give a 600 by 603 view with
        // left margin 10 and top margin 425.
        ADParam param = load("msg", "msg", response(1, "a.png", "b.png", "c.png"), "width", "600", "x", "10", "y", "500");
        main.adapter.openAD(param);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        View msg = shown("msg");
        assertTrue(hasPicture(msg, R.id.img_middle));
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) msg.getLayoutParams();
        assertEquals(600, size.width);
        assertEquals(603, size.height);
        assertEquals(10, size.leftMargin);
        assertEquals(425, size.topMargin);

        msg.findViewById(R.id.close).performClick();
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("msg"));
    }

    @Test
    public void nativeMessageShowsMainImageOfImageTextAd() throws Exception {
        ADParam param = load("msg", "msg", response(2, "main.png"));
        main.adapter.openAD(param);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(hasPicture(shown("msg"), R.id.img_big));
    }

    @Test
    public void nativeMessageVideoFollowsTheActivity() throws Exception {
        ADParam param = load("msg", "msg", response(4, "cover.png"));
        main.adapter.openAD(param);
        NativeVideoView video = main.adapter.mVivoNativeAgent.videoView;
        // The video view sits three parents below the msg view and follows the activity: pause
        // stops it, resume plays it again, destroy releases it.
        assertSame(shown("msg"), video.getParent().getParent().getParent());
        mainController.pause();
        assertFalse(video.playing);
        mainController.resume();
        assertTrue(video.playing);
        mainController.pause().stop().destroy();
        assertTrue(video.released);
    }

    @Test
    public void loadedNativeSplashIsAddedOnceAndConsumesBack() throws Exception {
        ADParam param = load("natSplash", "", response(2, "main.png"));
        main.adapter.openAD(param);
        ViewGroup container = (ViewGroup) shown("splash");
        // Exactly one child means the splash layout is added only once, directly into the
        // container.
        assertEquals(1, container.getChildCount());
        assertSame(container, container.findViewById(R.id.vivo_splash_layout).getParent());
        assertEquals(ADParam.SUCCESS, param.openStatus);

        // Back is consumed while the splash shows, so the activity does not finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void nativeSplashCountsDownAndEndsBySkipOrCountdown() throws Exception {
        ADParam param = load("natSplash", "", response(2, "main.png"));
        main.adapter.openAD(param);
        TextView skip = main.findViewById(R.id.skip_view);
        idle();
        // The skip label starts at 6 s and drops to 5 s after 700 ms; a click closes the splash
        // with SUCCESS, clears isAdOpen and unregisters splash.
        assertEquals("跳过6s", skip.getText().toString());
        later(Duration.ofMillis(700));
        assertEquals("跳过5s", skip.getText().toString());
        skip.performClick();
        idle();
        assertTrue(param.closed);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertFalse(VivoNativeSplash.isAdOpen);
        assertFalse(ADManager.getInstance().views.containsKey("splash"));

        // A second splash left to its countdown is expected after 5 s to have ended with FAIL and
        // closed.
        ADParam second = load("natSplash", "", response(2, "main.png"));
        main.adapter.openAD(second);
        later(Duration.ofSeconds(5));
        assertEquals(ADParam.FAIL, second.openStatus);
        assertTrue(second.closed);
    }

    @Test
    public void nativeSplashByPositionShowsOnceItsPictureHasLoaded() throws Exception {
        // The position is served before the activity starts; the splash root stays INVISIBLE until
        // main.png has loaded, then turns VISIBLE with isAdOpen set.
        VivoAdManager.getInstance().serve("natSplashPos", response(2, "main.png"));
        grantSdkPermissions();
        startMain("app-1", null);
        main.adapter.openSplash("natSplashPos", "app-1", "key", "native");
        final View root = main.findViewById(R.id.vivo_splash_layout);
        assertEquals(View.INVISIBLE, root.getVisibility());
        waitFor(() -> root.getVisibility() == View.VISIBLE);
        assertTrue(VivoNativeSplash.isAdOpen);
    }

    @Test
    public void nativeSplashByPositionClosesOnNoAdAndLoadTimeout() throws Exception {
        startMain("app-1", null);
        // An unserved position closes at once, leaving isAdOpen false and no splash view.
        main.adapter.openSplash("natSplashUnserved", "app-1", "key", "native");
        idle();
        assertFalse(VivoNativeSplash.isAdOpen);
        assertFalse(ADManager.getInstance().views.containsKey("splash"));

        // The splash opens, but the icon late.png has not arrived when 3 s pass, so it closes by
        // load timeout.
        NativeResponse late = response(2);
        late.iconUrl = picture("late.png");
        VivoAdManager.getInstance().serve("natSplashLate", late);
        main.adapter.openSplash("natSplashLate", "app-1", "key", "native");
        idle();
        View root = main.findViewById(R.id.vivo_splash_layout);
        assertTrue(VivoNativeSplash.isAdOpen);
        later(Duration.ofSeconds(3));
        assertFalse(VivoNativeSplash.isAdOpen);
        // Real time lets the picture fetch finish after the timeout; the closed splash must then
        // stay INVISIBLE and record no " 1 1" entry.
        Thread.sleep(1500);
        idle();
        assertEquals(View.INVISIBLE, root.getVisibility());
        assertFalse(ADManager.getInstance().statistics.contains(" 1 1"));
    }
}
