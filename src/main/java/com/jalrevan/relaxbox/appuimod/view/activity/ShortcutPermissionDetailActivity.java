/*
 * Shows a fullscreen help screen for the shortcut permission, with a back button and one TextView
 * whose text gets five colour spans.
 */
package com.jalrevan.relaxbox.appuimod.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseActivity;

public class ShortcutPermissionDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shortcut_detail;
    }

    @Override
    protected void initViews() {
        // The back icon runs the normal back handling, so it closes this screen the same way the
        // system back key does.
        findViewById(R.id.iv_shortcut_detail_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        TextView tvShortcutDetail = findViewById(R.id.tv_shortcut_detail);
        // The spans below use fixed character offsets into this text, so changing the text means
        // updating every start and end index.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(
                        "");
        ForegroundColorSpan foregroundColorSpan1 =
                new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan foregroundColorSpan2 =
                new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan foregroundColorSpan3 =
                new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan foregroundColorSpan4 =
                new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan foregroundColorSpan5 =
                new ForegroundColorSpan(Color.parseColor(""));

        // The first two spans are exclusive at both ends, so text inserted at their edges is not
        // coloured.
        spannableStringBuilder.setSpan(foregroundColorSpan1, 127, 132,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan2, 173, 179,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These three are inclusive at both ends, so text inserted at their edges takes on the
        // colour.
        spannableStringBuilder.setSpan(foregroundColorSpan3, 219, 224,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan4, 270, 273,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan5, 320, 328,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvShortcutDetail.setText(spannableStringBuilder);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window is fullscreen before anything in the base
        // class's onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
