/*
 * A privacy-consent dialog that shows a fixed four-point notice. Its 《用户协议》 and 《隐私政策》 phrases
 * link to WebViewActivity pages whose URLs come from AgreementUrls. Title and button texts are
 * stored by setters and applied in onCreate; only setTitle and setYesText also update views that
 * already exist. The accept and decline clicks only call their listeners. Unlike ConfirmDialog,
 * neither button dismisses the dialog, so the caller has to.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.utils.AgreementUrls;
import com.jalrevan.relaxbox.appuimod.view.activity.index.WebViewActivity;

public class PrivacyDialog extends Dialog {

    public interface OnDeclineListener {
        void onDecline();
    }

    public interface OnAcceptListener {
        void onAccept();
    }

    private Context context;
    private OnAcceptListener acceptListener;
    private OnDeclineListener declineListener;

    private TextView yesView;
    private TextView noView;
    private TextView titleView;
    private TextView messageView;

    /**
     * A null button text hides that button when bindTexts runs.
     */
    private String yesText;
    private String noText;
    private String titleText;

    public PrivacyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void findViews() {
        yesView = findViewById(R.id.yes);
        noView = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);

        // The span offsets below count characters in this text. Counting the newlines, the first
        // three lines hold 29 + 41 + 25 = 95 characters, so "4." starts at 95 and the first 《 sits
        // at 106.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("1.在浏览使用时，我们会收集、使用设备标识信息用于推荐。\n" +
                "2.我们可能会申请位置权限,用于帮助你在发布的信息中展示位置或丰富信息推荐维度。\n" +
                "3.同时还会访问手机存储权限，用于修改个人信息。\n" +
                "4.你还可以查看完整版《用户协议》和《隐私政策》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n" +
                "如果你同意请点击下面的确定按钮接收我们的服务。");
        // 106 to 112 covers 《用户协议》, indices 106–111. Editing any earlier line shifts every
        // character after it and moves the link.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Uses the stored context, which both constructors set.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", AgreementUrls.USER_AGREEMENT_URL);
                intent.putExtra("title", "用户协议");
                context.startActivity(intent);
            }
        }, 106, 112, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 113 to 119 covers 《隐私政策》, indices 113–118, which leaves 和 at 112 unlinked.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", AgreementUrls.PRIVACY_POLICY_URL);
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
            }
        }, 113, 119, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(builder);
        // The movement method is what lets taps on the ClickableSpans reach their onClick.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());



        messageView.setText(builder);
    }

    /**
     * The message is left out here because findViews already set the fixed notice.
     */
    private void bindTexts() {
        if (titleText != null)
            titleView.setText(titleText);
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
        // Neither click handler dismisses; the listener decides what happens to the dialog.
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acceptListener != null)
                    acceptListener.onAccept();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (declineListener != null)
                    declineListener.onDecline();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        findViews();
        bindTexts();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度设置
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * This only stores the values. Called after onCreate, the new text never reaches the view, and
     * a null noText keeps the earlier text.
     */
    public void setNoButton(String noText, OnDeclineListener declineListener) {
        if (noText != null)
            this.noText = noText;
        this.declineListener = declineListener;
    }

    public void setTitle(String title) {
        this.titleText = title;
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Stores only, like setNoButton. Use setYesText to change a dialog that is already built.
     */
    public void setYesButton(String yesText, OnAcceptListener acceptListener) {
        if (yesText != null) {
            this.yesText = yesText;
        }
        this.acceptListener = acceptListener;
    }

    /**
     * Once the views exist, a non-null text is shown at once and a null text hides the button.
     */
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
