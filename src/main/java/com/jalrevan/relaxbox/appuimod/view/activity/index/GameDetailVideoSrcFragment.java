/*
 * Shows one media item on a game's detail page: either a looping video in DetailVideoPlayer with
 * fullscreen and mute controls, or a single cover image when the item is not a video. The
 * arguments set by newInstance choose the mode and URLs, and initViews applies them once. Playback
 * follows the lifecycle: onPause pauses and releases the player, onResume resumes it or starts it
 * again, and onDestroy releases it. The mute state is read from GSYVideoManager's shared instance,
 * not from a field here.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.itheima.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.R2;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseFragment;
import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;
import com.jalrevan.relaxbox.appuimod.video.DetailVideoPlayer;

public class GameDetailVideoSrcFragment extends BaseFragment {
    @BindView(R2.id.dp_game_detail)
    DetailVideoPlayer videoPlayer;
    @BindView(R2.id.iv_full_screen)
    ImageView iv_fullScreen;
    @BindView(R2.id.iv_sound_switch)
     ImageView iv_soundSwitch;
    @BindView(R2.id.iv_game_big_url)
    RoundedImageView ivBigImage;
    /**
     * Bundle keys shared by newInstance and initViews.
     */
    private static String KEY_VIDEO_URL = "video_url";
    private static String KEY_COVER_URL = "cover_url";
    private static String KEY_IS_VIDEO = "isVideo";
    private static String TAG = "GameDetailVideoSrcFragment";
    /**
     * Mode read from the arguments in initViews.
     */
    private boolean isVideo = false;
    public static GameDetailVideoSrcFragment newInstance(String videoUrl,String coverUrl,Boolean isVideo){

        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_URL,videoUrl);
        args.putString(KEY_COVER_URL,coverUrl);
        args.putBoolean(KEY_IS_VIDEO,isVideo);
        GameDetailVideoSrcFragment fragment = new GameDetailVideoSrcFragment();
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Returns the parent only when it is a GameDetailVideoContentFragment, and null otherwise.
     */
    private GameDetailVideoContentFragment getParentContentFragment() {
        Fragment parent = getParentFragment();
        if (parent instanceof GameDetailVideoContentFragment) {
            return (GameDetailVideoContentFragment) parent;
        }
        return null;
    }
    private void updateSoundIcon(){
        // When GSYVideoManager.instance().isNeedMute() is true the mute icon is shown, otherwise the unmuted one.
        boolean isMute =  GSYVideoManager.instance().isNeedMute();
        if(isMute){
            iv_soundSwitch.setImageResource(R.drawable.ic_mute);
        }else{
            iv_soundSwitch.setImageResource(R.drawable.ic_not_mute);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_detail_src;
    }

    @Override
    protected void initViews(View v) {
        // getArguments is dereferenced directly, so the fragment has to be created through
        // newInstance.
        isVideo = getArguments().getBoolean(KEY_IS_VIDEO);
        String videoStr = getArguments().getString(KEY_VIDEO_URL);
        String coverStr = getArguments().getString(KEY_COVER_URL);

        if(isVideo){
            videoPlayer.setVisibility(View.VISIBLE);
            ivBigImage.setVisibility(View.GONE);
            videoPlayer.setShrinkImageRes(R.drawable.ic_detail_shrink);
            // Sets the URL with play-while-caching on and an empty title; the loop flag and cover
            // follow below.
            videoPlayer.setUp(videoStr,true,"");
            iv_fullScreen.setVisibility(View.VISIBLE);
            iv_soundSwitch.setVisibility(View.VISIBLE);
            videoPlayer.loadCoverImage(coverStr,R.mipmap.img_place_holder);
            videoPlayer.setLooping(true);
            updateSoundIcon();

        }else {
            videoPlayer.setVisibility(View.GONE);
            ivBigImage.setVisibility(View.VISIBLE);
            // In image mode the player stays hidden, so it is released right away.
            videoPlayer.getCurrentPlayer().release();
            iv_fullScreen.setVisibility(View.GONE);
            iv_soundSwitch.setVisibility(View.GONE);
            ImageLoader.loadImage(requireContext(),coverStr,ivBigImage);
        }
        // The sound switch passes the negated current mute state to controlVol, then rereads the
        // shared state to pick the icon.
        iv_soundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMute = GSYVideoManager.instance().isNeedMute();
                videoPlayer.controlVol(!isMute);
                updateSoundIcon();
            }
        });
        iv_fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags set to true ask the player to hide the action bar and the status bar
                // while fullscreen.
                videoPlayer.startWindowFullscreen(requireContext(),true,true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.getCurrentPlayer().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused and released whenever the fragment leaves the foreground, so
        // onResume has to start it again.
        videoPlayer.getCurrentPlayer().onVideoPause();
        videoPlayer.getCurrentPlayer().release();
    }

    @Override
    public void onResume() {
        super.onResume();

           // If the player is not in the playing state after resuming, e.g. after the release in
           // onPause, playback starts again from the URL given to setUp; the callback only
           // forwards onPrepared.
           videoPlayer.getCurrentPlayer().onVideoResume();
           if(videoPlayer.getCurrentPlayer().getCurrentState()!= GSYVideoView.CURRENT_STATE_PLAYING){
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
    public boolean onBackPressedSupport() {
        // While fullscreen, back is handled by clicking the fullscreen window's own back button
        // and is consumed; otherwise it falls through to the default handling.
        if (videoPlayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {
            videoPlayer.getFullWindowPlayer().getBackButton().performClick();
            return true;
        }
        return super.onBackPressedSupport();
    }


}
