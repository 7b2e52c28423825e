/*
 * An XPopup sign-in prompt built from popup_sign_in. The confirm button stores the current time
 * under SIGN_IN_TIME through SPStaticUtils, closes the popup and then shows an ad on the activity
 * given to the constructor. The close icon only dismisses.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.utils.AdUtils;

@SuppressLint("ViewConstructor")
public class SignInPopup extends BasePopupView {
    private FragmentActivity activity;

    public SignInPopup(@NonNull FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout.popup_sign_in;
    }

    @Override
    protected void beforeShow() {
        // beforeShow runs before each display, so both click listeners are attached again every
        // time the popup is shown.
        super.beforeShow();
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is stored first, then the popup closes, and only then is the ad shown.
                SPStaticUtils.put("SIGN_IN_TIME",TimeUtils.getNowMills());
                dismiss();
                AdUtils.showAd(activity);
            }
        });
        findViewById(R.id.iv_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
