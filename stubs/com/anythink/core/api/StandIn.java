package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the TopOn ad SDK (not rebuilt): the ads each placement has loaded, shared by all of
 * the placement's ad objects as the SDK shares them. A placement put in noFill fails its loads; a
 * load takes its eCPM from the values queued for the placement (0 when none).
 */
public final class StandIn {
    public static final Set<String> noFill = new HashSet<>();
    public static final Map<String, Deque<Double>> ecpms = new HashMap<>();
    public static final Map<String, List<ATAdInfo>> loaded = new HashMap<>();
    public static final Map<String, Integer> pending = new HashMap<>();

    public interface LoadListener {
        void onLoaded(ATAdInfo info);

        void onFailed(AdError error);
    }

    /** Answers on the main thread, after the caller has returned, as the SDK does. */
    public static void load(final String placementId, final LoadListener listener) {
        pending.put(placementId, loading(placementId) + 1);
        post(new Runnable() {
            @Override
            public void run() {
                pending.put(placementId, loading(placementId) - 1);
                if (noFill.contains(placementId)) {
                    listener.onFailed(new AdError("no fill: " + placementId));
                    return;
                }
                Deque<Double> queued = ecpms.get(placementId);
                ATAdInfo info = new ATAdInfo(placementId, queued == null || queued.isEmpty() ? 0 : queued.poll());
                valid(placementId).add(info);
                listener.onLoaded(info);
            }
        });
    }

    /** How many loads of the placement have not answered yet. */
    public static int loading(String placementId) {
        Integer count = pending.get(placementId);
        return count == null ? 0 : count;
    }

    public static List<ATAdInfo> valid(String placementId) {
        List<ATAdInfo> list = loaded.get(placementId);
        if (list == null) {
            list = new ArrayList<>();
            loaded.put(placementId, list);
        }
        return list;
    }

    /** Takes the placement's oldest loaded ad out of the cache, or null. */
    public static ATAdInfo take(String placementId) {
        List<ATAdInfo> list = valid(placementId);
        return list.isEmpty() ? null : list.remove(0);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The plain view an ad shows: one solid colour with a word on it. */
    public static TextView plainView(Context context, int color, String word, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setText(word);
        view.setOnClickListener(click);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Puts a plain view over the activity's content; a tap takes it away and runs onClose. */
    public static void cover(Activity activity, int color, String word, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(plainView(activity, color, word, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(v);
                onClose.run();
            }
        }));
    }
}
