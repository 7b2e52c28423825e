/*
 * Binds the pages of a game detail banner: an item with a video url shows a looping
 * DetailVideoPlayer with cover, mute and full-screen controls, and an item without one shows a
 * still image. The adapter keeps the player of the most recently bound video page, and
 * resumeVideo, pauseVideo, releaseVideo, exitFullscreen and getVideoPlayer act on that one player.
 * The mute icon reads the flag of the shared GSYVideoManager instance, so every page shows the
 * same mute state.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.itheima.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;
import com.jalrevan.relaxbox.appuimod.video.DetailVideoPlayer;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class GamePictureBannerAdapter extends BaseBannerAdapter<GamePictureBannerAdapter.BannerItem> {
    /**
     * Supplies the context for loading images and for entering full screen.
     */
    private Fragment fragment;

    /**
     * Player of the last video page bound; null until one is bound, and not cleared when an image
     * page is bound later.
     */
    private DetailVideoPlayer videoPlayer;

    public GamePictureBannerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }
    private GameDetailVideoContentFragment getDetailFragment() {
        if (fragment instanceof GameDetailVideoContentFragment) {
            return (GameDetailVideoContentFragment) fragment;
        }
        return null;
    }

    /**
     * Resumes the kept player. If it is not playing afterwards, playback is started again. No
     * player kept means no effect.
     */
    public void resumeVideo() {
        if (videoPlayer == null) return;
        videoPlayer.getCurrentPlayer().onVideoResume();

        if (videoPlayer.getCurrentPlayer().getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
            videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                         @Override
                         public void onPrepared(String url, Object... objects) {
                             super.onPrepared(url, objects);

                         }
                     });
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Video and image pages share this layout; bindData chooses which views are visible.
        return R.layout.fragment_game_detail_src;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
        RoundedImageView iv_game_big_url = holder.findViewById(R.id.iv_game_big_url);
        DetailVideoPlayer videoPlayer = holder.findViewById(R.id.dp_game_detail);
        ImageView iv_full_screen = holder.findViewById(R.id.iv_full_screen);
        ImageView iv_sound_switch = holder.findViewById(R.id.iv_sound_switch);
        // A non-empty url selects the video branch; a null url, as set by the one-argument
        // BannerItem constructor, or an empty one selects the image branch.
        if (!TextUtils.isEmpty(data.url)) {
            // Each video bind overwrites the kept player, so with several video pages the control
            // methods act on the one bound last.
            this.videoPlayer = videoPlayer;
            videoPlayer.setVisibility(View.VISIBLE);
            iv_game_big_url.setVisibility(View.GONE);
            videoPlayer.setShrinkImageRes(R.drawable.ic_detail_shrink);
            videoPlayer.setUp(data.url, true, "");
            iv_full_screen.setVisibility(View.VISIBLE);
            iv_sound_switch.setVisibility(View.VISIBLE);
            videoPlayer.loadCoverImage(data.coverUrl, R.mipmap.img_place_holder);
            videoPlayer.setLooping(true);
            // The icon is set from the global mute flag on every bind, so a reused page shows the
            // current state.
            if (GSYVideoManager.instance().isNeedMute()) {
                iv_sound_switch.setImageResource(R.drawable.ic_mute);
            } else {
                iv_sound_switch.setImageResource(R.drawable.ic_not_mute);
            }
        } else {
            videoPlayer.setVisibility(View.GONE);
            iv_game_big_url.setVisibility(View.VISIBLE);
            // The page's player is released so a holder that showed a video before stops it when
            // it shows an image.
            videoPlayer.getCurrentPlayer().release();
            iv_full_screen.setVisibility(View.GONE);
            iv_sound_switch.setVisibility(View.GONE);
            ImageLoader.loadImage(fragment.getContext(), data.coverUrl, iv_game_big_url);
        }

        // Both listeners use this page's local player and icon, not the kept field.
        iv_sound_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlVol gets the negation of the mute flag; the icon follows the new value.
                boolean isMute = GSYVideoManager.instance().isNeedMute();
                videoPlayer.controlVol(!isMute);
                if (GSYVideoManager.instance().isNeedMute()) {
                    iv_sound_switch.setImageResource(R.drawable.ic_mute);
                } else {
                    iv_sound_switch.setImageResource(R.drawable.ic_not_mute);
                }
            }
        });
        iv_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen opens with the fragment's context on this page's player.
                videoPlayer.startWindowFullscreen(fragment.getContext(),true,true);
            }
        });
    }

    public DetailVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Returns true when the kept player was in full screen and the back button of its full-window
     * player was clicked to leave it, so the caller can treat the back press as handled; false
     * otherwise, including when no video page was bound.
     */
    public boolean exitFullscreen() {
        if (videoPlayer == null) return false;
        if (videoPlayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {
            videoPlayer.getFullWindowPlayer().getBackButton().performClick();
            return true;
        }
        return false;
    }


    public void releaseVideo() {
        if (videoPlayer == null) return;
        videoPlayer.getCurrentPlayer().release();
    }

    public void pauseVideo() {
        if (videoPlayer == null) return;
        // Releasing after the pause frees the player; resumeVideo then restarts playback with
        // startPlayLogic if the player is not playing.
        videoPlayer.getCurrentPlayer().onVideoPause();
        videoPlayer.getCurrentPlayer().release();
    }


    /**
     * One banner page: url is the video stream and may be null; coverUrl is the cover of a video
     * or the image itself for a still page.
     */
    public static class BannerItem {
        public BannerItem(String coverUrl) {
            this(null, coverUrl);
        }

        public BannerItem(String url, String coverUrl) {
            this.url = url;
            this.coverUrl = coverUrl;
        }

        public String url;
        public String coverUrl;
    }
}
