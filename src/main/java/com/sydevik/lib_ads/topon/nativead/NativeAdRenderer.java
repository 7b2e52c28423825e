/*
 * Holds the context, requester and self-render callbacks used when drawing a native ad. It also
 * offers two view helpers: a dp-to-pixel conversion and a VideoView that starts playing a URL.
 */
package com.sydevik.lib_ads.topon.nativead;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.sydevik.lib_ads.core.builder.requester.BaseNativeAdRequester;
import com.sydevik.lib_ads.core.callbacks.OnNativeSelfRender;
import com.sydevik.lib_ads.core.callbacks.OnNativeSelfRender2;

public class NativeAdRenderer {
    public OnNativeSelfRender selfRender;
    public OnNativeSelfRender2 selfRender2;
    public Context context;
    public BaseNativeAdRequester requester;

    public NativeAdRenderer(Context context, BaseNativeAdRequester requester) {
        this.context = context;
        this.requester = requester;
    }

    /** dp 转 px */
    public final int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** 创建并开始播放视频素材 */
    public final View createVideoView(Context context, String url) {
        VideoView videoView = new VideoView(context);
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        // VideoView accepts start before the media is prepared and begins playback once
        // preparation finishes. The returned view must still be added to a layout to be seen.
        videoView.start();
        return videoView;
    }
}
