package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Replacement for XPopup's popup base (no registry here serves XPopup): inflates the inner layout
 * into a dimmed full-size view laid over the activity's content. A touch on the dimmed area or
 * the back key dismisses it when the options allow.
 */
public class BasePopupView extends FrameLayout {
    private boolean destroyOnDismiss;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private View content;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
    }

    public void setOptions(boolean destroyOnDismiss, boolean dismissOnTouchOutside, boolean dismissOnBackPressed) {
        this.destroyOnDismiss = destroyOnDismiss;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected void beforeShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Adds the view at once, without the show and dismiss animations XPopup runs.
     */
    public BasePopupView show() {
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, false);
            LayoutParams params = new LayoutParams(content.getLayoutParams());
            params.gravity = Gravity.CENTER;
            addView(content, params);
            content.setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnTouchOutside) dismiss();
                }
            });
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK || !dismissOnBackPressed) return false;
                    if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
                    return true;
                }
            });
        }
        beforeShow();
        ViewGroup parent = ((Activity) getContext()).findViewById(android.R.id.content);
        if (getParent() == null) {
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (destroyOnDismiss) {
            removeAllViews();
            content = null;
        }
        onDismiss();
    }
}
