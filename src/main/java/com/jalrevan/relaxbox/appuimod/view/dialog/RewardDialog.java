/*
 * A small centered dialog, sized to its content, that shows a title and a task line passed to the
 * three-argument constructor. The texts are fixed at construction and written to the views once in
 * onCreate. dismiss is overridden to skip the call when the owning activity is already destroyed.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrevan.relaxbox.appuimod.R;

public class RewardDialog extends Dialog {

    public interface OnRewardDoneListener {
        void onRewardDone();
    }

    private Context context;
    private OnRewardDoneListener rewardListener;

    private TextView titleView;
    private TextView taskView;

    private String titleText;
    private String taskText;

    public RewardDialog(Context context, String title, String task) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.titleText = title;
        this.taskText = task;
    }

    /**
     * This constructor leaves titleText and taskText null, so onCreate sets both TextViews to
     * empty text.
     */
    public RewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Must run after setContentView; the dialog_reward layout has to provide tv_title and tv_task.
     */
    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        taskView = findViewById(R.id.tv_task);

        titleView.setText(titleText);
        taskView.setText(taskText);
    }

    public void setRewardListener(OnRewardDoneListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void dismiss() {
        // Dismiss is skipped once the activity is destroyed, finishing or not (a configuration
        // change destroys it without finishing): its window is gone then. In every other case it
        // goes through.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        // Unlike the other dialogs here, the width wraps the content instead of filling the
        // screen.
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;    //宽度设置
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度设置
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);     //设置生效
    }
}
