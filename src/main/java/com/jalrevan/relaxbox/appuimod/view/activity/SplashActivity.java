/*
 * Shows the launch screen, and it decides between showing the privacy dialog and going straight
 * on. If the stored acceptance flag is not set, the non-cancelable dialog waits: accepting stores
 * the flag and then opens MainActivity after the delay, while declining closes this activity. If
 * the flag is already set, MainActivity opens after the same delay with no dialog.
 */
package com.jalrevan.relaxbox.appuimod.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseActivity;
import com.jalrevan.relaxbox.appuimod.utils.AgreementUrls;
import com.jalrevan.relaxbox.appuimod.utils.FirstLaunchUtils;
import com.jalrevan.relaxbox.appuimod.view.dialog.PrivacyDialog;

public class SplashActivity extends BaseActivity {

    private boolean splashDone;
    private static final String TAG = "SplashActivity";

    private void goToMain() {
        // Finishes this activity as it starts MainActivity, so back from the main screen does not
        // return here.
        startClassAndFinish(MainActivity.class);
    }

    // 显示隐私弹窗
    private void showPrivacyDialog(final int jumpInterval) {
        AgreementUrls.init();
        final PrivacyDialog privacyDialog = new PrivacyDialog(this.activity);
        privacyDialog.setTitle("");
        privacyDialog.setNoButton("", new PrivacyDialog.OnDeclineListener() {
            @Override
            public void onDecline() {
                privacyDialog.dismiss();
                // Declining does not store anything, so the dialog shows again on the next launch.
                finish();
            }
        });
        privacyDialog.setYesButton(
                "",
                new PrivacyDialog.OnAcceptListener() {
                    @Override
                    public void onAccept() {
                        // Saved before the delayed jump, so a later launch skips the dialog even
                        // if the process ends during the wait.
                        FirstLaunchUtils.setAccepted(activity, true);
                        privacyDialog.dismiss();
                        // Like the branch for users who already accepted, this waits jumpInterval
                        // ms (1000 from initViews) before opening the main screen.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        goToMain();
                                    }
                                },
                                jumpInterval);
                    }
                });
        // Not cancelable, so back or an outside tap cannot dismiss it; only one of the two buttons
        // continues.
        privacyDialog.setCancelable(false);
        if (!FirstLaunchUtils.isAccepted(activity)) {
            privacyDialog.show();
        } else {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            goToMain();
                        }
                    },
                    jumpInterval);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        showPrivacyDialog(1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the fullscreen flag is already on the window when the base
        // class sets up the screen.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }
}
