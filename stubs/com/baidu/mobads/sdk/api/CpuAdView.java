package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for the content ad SDK's view (the ad service is not rebuilt). requestData answers on
 * the main thread: it shows a plain content view naming the channel and the user id it was given,
 * and reports the content impression; while failures are pending (failNextRequests) it reports
 * loadDataError instead. While paused it keeps its content hidden.
 */
public class CpuAdView extends RelativeLayout {

    public interface CpuAdViewInternalStatusListener {
        void onAdClick();

        void onExitLp();

        void loadDataError(String msg);

        void onAdImpression(String msg);

        void onContentImpression(String msg);

        void onContentClick();

        void onLpContentStatus(Map<String, Object> msg);
    }

    private static int pendingFailures;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final int channelId;
    private final CPUWebAdRequestParam param;
    private final CpuAdViewInternalStatusListener listener;
    private final TextView contentView;

    /** Makes the next count requests of any content ad view fail. */
    public static void failNextRequests(int count) {
        pendingFailures = count;
    }

    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appId = appId;
        this.channelId = channelId;
        this.param = param;
        this.listener = listener;
        contentView = new TextView(context);
    }

    public void requestData() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pendingFailures > 0) {
                    pendingFailures--;
                    listener.loadDataError("request failed: app " + appId + ", channel " + channelId);
                    return;
                }
                contentView.setText("channel " + channelId + " for " + param.customUserId);
                if (contentView.getParent() == null) {
                    addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                listener.onContentImpression(String.valueOf(channelId));
            }
        });
    }

    public void onResume() {
        contentView.setVisibility(VISIBLE);
    }

    public void onPause() {
        contentView.setVisibility(INVISIBLE);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
