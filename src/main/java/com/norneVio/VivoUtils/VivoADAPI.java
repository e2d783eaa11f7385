/*
 * Holds process-wide ad SDK state behind a lazily created singleton. This covers whether the SDK
 * has been initialised, a splash-closed flag for other code to set and read, and helpers that
 * convert dp and sp to pixels.
 */
package com.norneVio.VivoUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

public class VivoADAPI
{
	public static VivoADAPI 		instance 	= null;
	public boolean 				inited 		= false;
	public boolean                 isSplashClose = false;
	public static VivoADAPI getInstance()
	{
		if (instance == null)
	    	instance = new VivoADAPI();
	    return instance;
	}
	
	/**
	 * Rounds half up: with density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, cast to 28.
	 */
	public int dip2px(float dpValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public int getScreenWidth(Context appActivity) {
		WindowManager wm = (WindowManager) appActivity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.widthPixels;
	}

	public int getScreenHeight(Context appActivity) {
		WindowManager wm = (WindowManager) appActivity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.heightPixels;
	}
    /**
     * Uses the system display density rather than a context's, and rounds to the nearest pixel
     * with Math.round.
     */
    public int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int sp2px(float spVal)
    {
        return (int) (spVal * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void init(Activity appActivity, String appid) {
		// Initialises only once, and only for a non-null activity and an app id of at least two
		// characters; otherwise the call does nothing and inited stays false. The SDK is given the
		// Application, not the activity, and its logging is switched on.
		if (!inited && appActivity!=null && appid!=null && appid.length()>=2) {
			VivoAdManager.getInstance().init(appActivity.getApplication(), appid);
			VOpenLog.setEnableLog(true);
			inited = true;
		}
	}
	
	public boolean isInited() {
		return inited;
	}

	public boolean isSplashClose() {
		return isSplashClose;
	}

	public void setSplashClose(boolean splashClose) {
		this.isSplashClose = splashClose;
	}
}
