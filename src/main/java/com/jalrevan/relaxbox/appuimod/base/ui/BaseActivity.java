package com.jalrevan.relaxbox.appuimod.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the module's activities: sets the layout, binds its views through the class's
 * _ViewBinding, registers with EventBus when asked and calls initViews. Back goes to
 * handleBackPress once the fragments have not taken it.
 */
public abstract class BaseActivity extends SupportActivity {

    protected Activity activity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected boolean isEventBusEnabled() {
        return false;
    }

    /** Whether the host's float menu may show over this activity. */
    protected boolean isFloatingEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    protected void startClassAndFinish(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        handleBackPress();
    }

    public void handleBackPress() {
        super.onBackPressedSupport();
    }
}
