/*
 * A two-button confirm dialog whose title, message and button texts can be set before or after it
 * is built. Each setter stores its text in a field and, once onCreate has found the views, also
 * writes it to the view at once. onCreate copies whatever was stored earlier into the new layout.
 * A null button text hides that button. Each button click calls its listener, when one is set, and
 * then dismisses the dialog.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrevan.relaxbox.appuimod.R;

public class ConfirmDialog extends Dialog {

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    private Context context;
    private OnConfirmListener yesListener;
    private OnCancelListener noListener;

    private TextView yesView;
    private TextView noView;
    private TextView titleView;
    private TextView messageView;

    /**
     * Pending texts, where null means "not set". For the two button texts, null also hides that
     * button when the views are bound.
     */
    private String yesText;
    private String noText;
    private String titleText;
    private String messageText;

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must run after setContentView. The layout needs the ids yes, no, title and message, or the
     * later calls on these views throw NullPointerException.
     */
    private void findViews() {
        yesView = findViewById(R.id.yes);
        noView = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }

    /**
     * Runs once in onCreate to apply texts set before the views existed. An unset title or message
     * keeps the layout's own text, while an unset button is hidden.
     */
    private void bindTexts() {
        if (titleText != null)
            titleView.setText(titleText);
        if (messageText != null)
            messageView.setText(messageText);
        if (yesText != null) {
            yesView.setText(yesText);
        } else {
            yesView.setVisibility(View.GONE);
        }
        if (noText != null) {
            noView.setText(noText);
        } else {
            noView.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while the
                // callback runs.
                if (yesListener != null)
                    yesListener.onConfirm();
                dismiss();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null)
                    noListener.onCancel();
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout is used by PrivacyDialog. findViews has to come first because both the
        // text and listener binding touch the found views.
        setContentView(R.layout.dialog_privacy);
        findViews();
        bindTexts();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // The window is centered, as wide as its parent and as tall as its content. Zeroing the
        // decor view padding lets the content span the full width.
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度设置
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * A null noText keeps any text set earlier, but the listener is always replaced, even by null.
     */
    public void setNoButton(String noText, OnCancelListener noListener) {
        if (noText != null)
            setNoText(noText);
        this.noListener = noListener;
    }

    public void setNoText(String noText) {
        this.noText = noText;
        // Before onCreate the views are still null, so the text is only stored and bindTexts
        // applies it later.
        if (noView != null) {
            if (noText != null) {
                noView.setText(noText);
            } else {
                noView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(String title) {
        this.titleText = title;
        if (titleView != null)
            titleView.setText(title);
    }

    public void setMessage(String message) {
        this.messageText = message;
        if (messageView != null)
            messageView.setText(message);
    }

    /**
     * Same rules as setNoButton: a null text keeps the earlier text, and the listener is always
     * overwritten.
     */
    public void setYesButton(String yesText, OnConfirmListener yesListener) {
        if (yesText != null) {
            setYesText(yesText);
        }
        this.yesListener = yesListener;
    }

    public void setYesText(String yesText) {
        this.yesText = yesText;
        if (yesView != null) {
            if (yesText != null) {
                yesView.setText(yesText);
            } else {
                yesView.setVisibility(View.GONE);
            }
        }
    }
}
