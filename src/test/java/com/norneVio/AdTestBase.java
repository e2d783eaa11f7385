/*
 * Gives the Robolectric tests a shared setup. Before each test it resets the process-wide
 * singletons and flags. Tests can start MainActivity through an intent as the game does, build
 * ADParams from key and value pairs, and drive the main looper by hand. Native ads load through
 * the adapter against a loopback HTTP server that serves their pictures, and the loader waits
 * until the download threads have posted back. The server is stopped after each test.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Starts the program as the game does and resets the process-wide state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;
    /**
     * Counter for the ids handed out by load, so each loaded ad gets a fresh id and code, e.g. the
     * first "msg" load gets id 1 and code "msg-1".
     */
    private int lastId;
    /**
     * Serves a small PNG for any path ending in .png on loopback and 404 for any other; a path
     * ending in late.png answers after half a second.
     */
    protected HttpServer pictures;

    /**
     * Clears static state that would otherwise carry one test's ads, flags and counters into the
     * next in the same process.
     */
    @Before
    public void resetProcess() {
        VivoADAPI.instance = null;
        PermissionUtil.permissionFlag = false;
        PermissionUtil.mNeedRequestPMSList.clear();
        VivoNativeSplash.isAdOpen = false;
        ADManager.getInstance().views.clear();
        ADManager.getInstance().statistics.clear();
        VivoAdManager.getInstance().appId = null;
    }

    @After
    public void stopPictures() {
        if (pictures != null) {
            pictures.stop(0);
        }
    }

    /**
     * Starts the picture server lazily on the first call, on loopback with a system-chosen port,
     * and returns a URL for the name under it. Later calls in the same test reuse that server.
     */
    protected String picture(String name) throws IOException {
        if (pictures == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The body is an 8 by 6 RGB PNG, matching the imgDimensions that response() sets.
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
            final byte[] body = png.toByteArray();
            pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            pictures.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                if (path.endsWith("late.png")) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                boolean found = path.endsWith(".png");
                // A length of -1 tells HttpServer that no body follows, as the 404 needs.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (found) {
                        out.write(body);
                    }
                }
            });
            pictures.start();
        }
        return "http://127.0.0.1:" + pictures.getAddress().getPort() + "/" + name;
    }

    /**
     * Tests that skip this grant see the splash ask for permissions instead.
     */
    protected void grantSdkPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the program, with the SDK's permissions granted, unless the test already has. */
    protected void startWithPermissionsOnce() {
        if (main == null) {
            grantSdkPermissions();
            startMain("app-1", null);
        }
    }

    protected MainActivity startMain(String appid, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("appid", appid);
        if (code != null) {
            intent.putExtra("code", code);
        }
        // setup() drives the activity through create, start and resume, so onCreate has already
        // started the adapter when this returns.
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        return main;
    }

    /**
     * Pairs up alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException at
     * the last key.
     */
    protected static ADParam param(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new ADParam(map);
    }

    /**
     * The fixed pairs go first and the extra pairs after them, so an extra key overrides a fixed
     * one in the map. For example, with({"id","9"}, "id","1") yields id 9.
     */
    protected static String[] with(String[] extra, String... keysAndValues) {
        String[] all = Arrays.copyOf(keysAndValues, keysAndValues.length + extra.length);
        System.arraycopy(extra, 0, all, keysAndValues.length, extra.length);
        return all;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the downloads on other threads have answered. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 5 s of wall time. Each round sleeps 10 ms so the download threads can
        // run, then idles the main looper to deliver their posts.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    protected NativeResponse response(int materialMode, String... images) throws IOException {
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

    /**
     * Loads the response through the adapter as the game does (starting the program first) and
     * waits for its pictures.
     */
    protected ADParam load(String type, String openType, NativeResponse response, String... extra)
            throws Exception {
        startWithPermissionsOnce();
        int id = ++lastId;
        String code = type + "-" + id;
        VivoAdManager.getInstance().serve(code, response);
        ADParam param = param(with(extra, "id", "" + id, "type", type, "openType", openType, "code", code));
        // Read before loadAD: on the native agent's first load the clock is moved 5 s, so anything
        // it delays by up to that much has run before the bean is read.
        boolean first = main.adapter.mVivoNativeAgent.isFirstTime;
        main.adapter.loadAD(param);
        later(Duration.ofSeconds(first ? 5 : 0));
        final NativeBean bean = main.adapter.mVivoNativeAgent.mNativeBeanMap.get(id);
        final int images = response.imgUrl.size();
        // Done when the icon is set and either imgList holds one bitmap per image URL, or, without
        // a list, there are no URLs or img is set.
        waitFor(() -> bean.getIcon() != null && (bean.getImgList() != null
                ? bean.getImgList().size() == images : images == 0 || bean.getImg() != null));
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        return param;
    }

    /**
     * Fails with "<name> is shown" when ADManager holds no view under that name.
     */
    protected static View shown(String name) {
        View view = ADManager.getInstance().views.get(name);
        assertNotNull(name + " is shown", view);
        return view;
    }
}
