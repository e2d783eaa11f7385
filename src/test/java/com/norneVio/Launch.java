package com.norneVio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.norneVio.ADAgents.VivoSplashActivity;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the launcher activity under Robolectric with the app id and splash position given as
 * -Dappid and -Dcode, the vivo SDK stand-in serving that position and the user granting the
 * permissions, and prints the log until the splash has returned to the main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        String code = System.getProperty("code");
        VivoAdManager.getInstance().serve(code);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("appid", System.getProperty("appid")).putExtra("code", code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            VivoSplashActivity splash = Robolectric.buildActivity(VivoSplashActivity.class, next).setup().get();
            // The splash stays until its 6 s cap.
            while (!splash.isFinishing()) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        System.out.println("back at " + main.getClass().getSimpleName());
    }
}
