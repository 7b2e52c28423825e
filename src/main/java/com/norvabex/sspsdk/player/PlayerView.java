/*
 * A FrameLayout with a TextureView under a mute button at its bottom end. The view listens to its
 * own texture: the controller's engine gets a Surface when the texture becomes available and null
 * when the texture is destroyed. The button passes a volume to a VolumeChangeHandler built from
 * this view.
 */
package com.norvabex.sspsdk.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvabex.sspsdk.R;

/** Shows a controller's video, with a button that mutes and unmutes it. */
public class PlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public boolean muted;
    /**
     * Declared as Object, but the texture callbacks cast it to PlayerController, so storing
     * anything else throws ClassCastException there.
     */
    public Object player;
    public final ImageView muteButton;

    public PlayerView(Context context, PlayerController player) {
        super(context);
        this.player = player;
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView);
        final MuteController.VolumeListener volumeListener = new VolumeChangeHandler(this);
        muteButton = new ImageView(context);
        muteButton.setImageResource(R.drawable.qy_ic_player_unmute);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads muted at click time: when muted it sends 1.0, otherwise 0.0; this class
                // never changes muted itself.
                volumeListener.onVolumeChanged(muted ? 1.0f : 0.0f);
            }
        });
        addView(muteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ((PlayerController) player).engine.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ((PlayerController) player).engine.setSurface(null);
        // Returning true lets TextureView release the SurfaceTexture after the engine has dropped
        // its Surface.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
