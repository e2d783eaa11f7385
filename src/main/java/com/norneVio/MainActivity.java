package com.norneVio;

import android.app.Activity;
import android.os.Bundle;

import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.adapter.VivoAdapter;
import com.selnoVio.VigameLoader;

/**
 * The game's main activity: it starts the vivo adapter with the "appid" extra, opens the cold
 * splash when a "code" extra names its position, and hands its lifecycle and back key to the
 * adapter.
 */
public class MainActivity extends Activity {
    public VivoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VigameLoader.mActivity = this;
        PermissionUtil.checkAndRequestPermissions(this);
        String appid = getIntent().getStringExtra("appid");
        adapter = new VivoAdapter();
        adapter.init(this);
        adapter.setActivity(this);
        adapter.loadAdSource(new ADSourceParam(appid));
        String code = getIntent().getStringExtra("code");
        if (code != null) {
            adapter.openSplash(code, appid, getIntent().getStringExtra("appkey"), "splash");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume(this);
    }

    @Override
    protected void onDestroy() {
        adapter.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!adapter.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
