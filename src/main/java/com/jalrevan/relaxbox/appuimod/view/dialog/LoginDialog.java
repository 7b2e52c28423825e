/*
 * A login-consent dialog with a line of text, a checkbox, a login area and a close icon. Two parts
 * of the text are tappable links that open the user agreement and the privacy policy in
 * WebViewActivity. Tapping the login area only shows a toast until the checkbox is ticked; after
 * that it calls the agree listener and leaves the dialog open. Listeners are read at click time,
 * so they can be set before or after the dialog is shown.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.utils.ToastUtils;
import com.jalrevan.relaxbox.appuimod.view.activity.index.WebViewActivity;

public class LoginDialog extends Dialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnAgreeListener {
        void onAgree();
    }

    private Context context;
    private OnDismissListener dismissListener;
    /**
     * Called from the login-area click only after the checkbox check passes. When null, a ticked
     * click does nothing further.
     */
    private OnAgreeListener loginListener;
    private LinearLayout loginLayout;
    private CheckBox agreeCheckBox;
    private ImageView closeView;

    public void setLoginListener(OnAgreeListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setCloseListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public LoginDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void init() {
    }

    /**
     * Besides finding the views, this builds the clickable consent text, so it must run after
     * setContentView.
     */
    private void findViews() {
        loginLayout = findViewById(R.id.layout_login);
        agreeCheckBox = findViewById(R.id.cb_read);
        closeView = findViewById(R.id.iv_close);
        TextView readText = findViewById(R.id.tv_read);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span offsets index into this exact string. 5 to 9 covers the four characters 用户协议
        // (indices 5–8), and 10 to 14 covers 隐私政策 (10–13), leaving 和 at index 9 plain. Any change
        // to the text means recomputing both ranges.
        builder.append("阅读并同意用户协议和隐私政策");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // WebViewActivity receives the page through the url and title extras.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/user_agreement.html");
                intent.putExtra("title", "用户协议");
                // Uses the stored context, which both constructors set.
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call applies the default link styling, including the underline. The
                // next line then replaces only the color, so the underline stays.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#999B9B"));
            }
        }, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/privacy_policy.html");
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#999B9B"));
            }
        }, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        readText.setText(builder);
        // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
        readText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindListeners() {
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked box shows a toast and returns, so the listener never runs without
                // consent.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.show("阅读并同意相关协议才可登录");
                    return;
                }
                if (loginListener != null) {
                    loginListener.onAgree();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses, then tells the close listener when one is set.
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        // findViews runs before bindListeners, which attaches to the views it found.
        findViews();
        init();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        // Centered, full width and sized to content in height, with decor padding cleared, as in
        // ConfirmDialog.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度设置
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);     //设置生效
    }
}
