/*
 * Runs a cold-start vivo full-screen splash ad in its own activity and then hands over to
 * SplashManager.onEnterMainActivity. onCreate reads appid, code and adparam from the intent,
 * initializes the SDK and, on Android 6.0+, first requests phone-state and storage permissions. It
 * then starts a 6-second Timer fallback. The SDK callbacks and lifecycle methods share canJump and
 * isDismissed to decide when to leave. After a click, leaving waits for the user to return
 * (onResume) or for the delayed handler message that follows a dismissal. toNextActivity records
 * the result on the ADParam, cancels the timer, flags the splash closed in VivoADAPI and enters
 * the main activity.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.VivoUtils.VivoADAPI;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VivoSplashActivity extends Activity implements SplashAdListener {
    /**
     * Set by a click or a first dismissal; while true, onResume leaves and a later dismissal only
     * sets isDismissed instead of leaving.
     */
    public boolean canJump = false;

    public VivoSplashAd vivoSplashAd;
    public static final String TAG = "Splash -- ";
    public String mAppid;
    /**
     * Set when a dismissal arrives while canJump is true, so the delayed handler message does the
     * leaving.
     */
    public boolean isDismissed = false;

    public String VIVO_SPLASH_ID="";//vivo 参数

    public ADParam mADParam = null;
    public Timer timer = null;

    /**
     * Handles message 0, posted 1000 ms after a click. It leaves only if a dismissal has already
     * come, then clears canJump so that a later dismissal leaves directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isDismissed) {
                VigameLog.d(TAG, "vivo测试 -- handleMessage -- toNextActivity");
                toNextActivity(false);
            }
            canJump = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The background drawable is looked up by name at runtime rather than through a generated
        // resource id.
        getWindow().getDecorView().setBackgroundResource(getResources().getIdentifier("bg_splash_vigame", "drawable", getPackageName()));

        mAppid = getIntent().getStringExtra("appid");

        VIVO_SPLASH_ID = getIntent().getStringExtra("code");
        // The intent must carry adparam, because getValue is called on it. It is kept only when
        // its "isSplash" value is empty; otherwise mADParam stays null and every null-checked
        // report below is skipped.
        ADParam param = (ADParam) getIntent().getSerializableExtra("adparam");
        if (TextUtils.isEmpty(param.getValue("isSplash"))) {
            //开屏界面不需要记录此次耗时。
            mADParam = param;
        }

        if (mAppid!=null && !VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(this,mAppid);
        }
        // Without appid or code, the activity leaves at once as a success, and the return skips
        // the fallback timer.
        if (mAppid!=null && VIVO_SPLASH_ID != null && VIVO_SPLASH_ID.length()>0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android 6.0 以上查看权限
                checkAndRequestPermission();
            } else {
                fetchSplashAD(this, VIVO_SPLASH_ID, VivoSplashActivity.this);
            }
        } else {
            toNextActivity(false);
            return;
        }
        /**
         * 设置开屏的最大超时时间
         */
        timer = new Timer();
        // The TimerTask runs on the Timer's own background thread and calls toNextActivity after
        // 6000 ms unless toNextActivity or a click cancels it first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toNextActivity(false);
            }
        }, 6 * 1000);
    }

    /**
     * Same load path as the hot splash, but it also sets the orientation from VigameLoader: 2 when
     * not portrait, 1 otherwise.
     */
    private void fetchSplashAD(final Activity activity, final String posId, final SplashAdListener adListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashAdParams.Builder builder = new SplashAdParams.Builder(posId);
                builder.setFetchTimeout(3000);
                int labelRes = 0;
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    labelRes = info.applicationInfo.labelRes;
                    builder.setAppTitle(getResources().getString(labelRes));
                    builder.setAppDesc(info.versionName);

                    if (!VigameLoader.isScreenPortrait()) {
                        builder.setSplashOrientation(2); //设置开屏方向为横向
                    } else {
                        builder.setSplashOrientation(1);
                    }

                    Thread.sleep(150);
                    vivoSplashAd = new VivoSplashAd(activity, adListener, builder.build());
                    vivoSplashAd.loadAd();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Each permission not yet granted is collected; if none is missing, the ad loads without a
        // prompt.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, VIVO_SPLASH_ID, VivoSplashActivity.this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the value that onRequestPermissionsResult checks before loading
            // the ad.
            requestPermissions(requestPermissions, 1024);
        }
    }

    // 判读各项权限是否授权
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty grantResults array returns true, because the loop never runs.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, leaves with the failure flag.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, VIVO_SPLASH_ID, VivoSplashActivity.this);
        } else {
            // 权限被拒绝时直接进入主界面
            toNextActivity(true);
        }
    }

    /**
     * Can be reached from the timer, callbacks and onResume; each call repeats the reporting and
     * onEnterMainActivity. The flag chooses openFail or openSuccess.
     */
    private void toNextActivity(boolean vivo_failed) {
        if (mADParam != null) {
            if (vivo_failed) {
                mADParam.openFail();
            } else {
                mADParam.openSuccess();
            }
        }

        if (timer!=null){
            timer.cancel();
        }
        if (mADParam != null) {
            mADParam.setStatusClosed();
        }
        VivoADAPI.getInstance().setSplashClose(true);
        SplashManager.getInstance().onEnterMainActivity(this);
    }

    @Override
    public void onADClicked() {
        // Cancelling the fallback means that after a click, only dismissal, the handler message or
        // onResume can leave.
        if (timer!=null){
            timer.cancel();
        }
        VigameLog.d(TAG, "vivo测试 -- onADClicked");
        ADManager.getInstance().onADTJ(mADParam, 2, 1);
        if (mADParam != null)
            mADParam.onClicked();
        canJump = true;
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onADDismissed() {
        Log.d(TAG, "vivo测试 -- onADDismissed");
        // Example: dismissal with no click leaves at once; a click, then a dismissal within 1000
        // ms, sets isDismissed and the handler leaves when it fires.
        if (!canJump) {
            toNextActivity(false);
        } else {
            isDismissed = true;
        }
        canJump = true;
    }

    @Override
    public void onADPresent() {
        VigameLog.d(TAG, "vivo测试 -- onADPresent");
        // Both reports are sent together when the ad appears.
        ADManager.getInstance().onADTJ(mADParam, 0, 1);
        ADManager.getInstance().onADTJ(mADParam, 1, 1);
        if (mADParam != null)
            mADParam.openSuccess();

    }

    @Override
    public void onNoAD(AdError adError) {
        VigameLog.d(TAG, "vivo测试 -- onNoAD:" + adError.getErrorMsg());
        ADManager.getInstance().onADTJ(mADParam,0,0);
        // The ad is closed before leaving with the failure flag.
        if (vivoSplashAd != null) {
            vivoSplashAd.close();
        }
        toNextActivity(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this activity after a click or dismissal leaves immediately.
        if (canJump) {
            VigameLog.d(TAG, "vivo测试 -- onResume");
            toNextActivity(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the user leaves after a click, the pending message is dropped, and onResume handles
        // the exit instead.
        if (handler != null && canJump) {
            handler.removeMessages(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows back and home presses, so the splash cannot be left by these
        // keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
