package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Native ads of VivoNativeAgent: loaded through VivoAdapter from the stand-in, their pictures
 * fetched from a loopback server, then shown as banner, interstitial, message or splash.
 */
public class NativeAdTest extends AdTestBase {

    private NativeResponse response(int materialMode, String... images) throws IOException {
        NativeResponse response = new NativeResponse();
        response.title = "Title";
        response.desc = "Desc";
        response.iconUrl = picture("icon.png");
        response.materialMode = materialMode;
        response.imgDimensions = new int[] {8, 6};
        response.imgUrl = new ArrayList<>();
        for (String image : images) {
            response.imgUrl.add(picture(image));
        }
        return response;
    }

    /** Loads the response as the game does and waits for its pictures. */
    private ADParam load(String type, String openType, NativeResponse response) throws Exception {
        String code = type + "-" + openType;
        VivoAdManager.getInstance().serve(code, response);
        grantSdkPermissions();
        startMain("app-1", null);
        ADParam param = param("id", "7", "type", type, "openType", openType, "code", code);
        main.adapter.loadAD(param);
        later(Duration.ofSeconds(5));
        final NativeBean bean = main.adapter.mVivoNativeAgent.mNativeBeanMap.get(7);
        final int images = response.imgUrl.size();
        waitFor(() -> bean.getIcon() != null && (bean.getImgList() != null
                ? bean.getImgList().size() == images : images == 0 || bean.getImg() != null));
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        return param;
    }

    private View shown(String name) {
        View view = ADManager.getInstance().views.get(name);
        assertNotNull(name + " is shown", view);
        return view;
    }

    private static boolean hasPicture(View parent, int id) {
        return ((ImageView) parent.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void nativeInterstitialShowsGroupImages() throws Exception {
        ADParam param = load("natPlaque", "", response(1, "a.png", "b.png", "c.png"));
        main.adapter.openAD(param);
        View plaque = shown("plaque");
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(hasPicture(plaque, R.id.img_left));
        assertTrue(hasPicture(plaque, R.id.img_right));
    }

    @Test
    public void nativeMessageShowsGroupImages() throws Exception {
        ADParam param = load("msg", "msg", response(1, "a.png", "b.png", "c.png"));
        main.adapter.openAD(param);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(hasPicture(shown("msg"), R.id.img_middle));
    }

    @Test
    public void nativeMessageShowsMainImageOfImageTextAd() throws Exception {
        ADParam param = load("msg", "msg", response(2, "main.png"));
        main.adapter.openAD(param);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(hasPicture(shown("msg"), R.id.img_big));
    }

    @Test
    public void nativeBannerReportsItsShowAsSuccess() throws Exception {
        ADParam param = load("natBanner", "", response(2, "main.png"));
        main.adapter.openAD(param);
        shown("banner50");
        assertTrue(ADManager.getInstance().statistics.contains("natBanner 1 1"));
    }

    @Test
    public void loadedNativeSplashIsAddedOnceAndConsumesBack() throws Exception {
        ADParam param = load("natSplash", "", response(2, "main.png"));
        main.adapter.openAD(param);
        ViewGroup container = (ViewGroup) shown("splash");
        assertEquals(1, container.getChildCount());
        assertSame(container, container.findViewById(R.id.vivo_splash_layout).getParent());
        assertEquals(ADParam.SUCCESS, param.openStatus);

        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void nativeSplashByPositionShowsOnceItsPictureHasLoaded() throws Exception {
        VivoAdManager.getInstance().serve("natSplashPos", response(2, "main.png"));
        grantSdkPermissions();
        startMain("app-1", null);
        main.adapter.openSplash("natSplashPos", "app-1", "key", "native");
        final View root = main.findViewById(R.id.vivo_splash_layout);
        assertEquals(View.INVISIBLE, root.getVisibility());
        waitFor(() -> root.getVisibility() == View.VISIBLE);
        assertTrue(VivoNativeSplash.isAdOpen);
    }
}
