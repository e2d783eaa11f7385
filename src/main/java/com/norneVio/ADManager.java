package com.norneVio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Puts the ad views into the main activity's content under a name, and records the ad statistics.
 */
public class ADManager {
    public static final String TAG = "ADManager";
    private static ADManager instance;

    /**
     * The views shown now, by name.
     */
    public final HashMap<String, View> views = new HashMap<>();
    /**
     * One entry a statistic: the param's type, the event (0 load, 1 show, 2 click) and the result
     * (1 success, 0 failure), e.g. "banner 1 1".
     */
    public final List<String> statistics = new ArrayList<>();

    public static ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    public void addView(String name, View view) {
        addView(name, view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A view already under that name is replaced.
     */
    public void addView(String name, View view, FrameLayout.LayoutParams params) {
        closeAd(name);
        Activity activity = VigameLoader.mActivity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, params);
        views.put(name, view);
    }

    public void addPlaque(View view, ADParam param, FrameLayout.LayoutParams params) {
        VigameLog.i(TAG, "addPlaque " + param);
        addView("plaque", view, params);
    }

    public void closeAd(String name) {
        View view = views.remove(name);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onADTJ(ADParam param, int event, int result) {
        String statistic = (param != null ? param.getType() : "") + " " + event + " " + result;
        VigameLog.i(TAG, "onADTJ " + statistic);
        statistics.add(statistic);
    }
}
