package com.norneVio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/**
 * Starts the program as the game does and resets the process-wide state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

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

    protected void grantSdkPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected MainActivity startMain(String appid, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("appid", appid);
        if (code != null) {
            intent.putExtra("code", code);
        }
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        return main;
    }

    protected static ADParam param(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new ADParam(map);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
