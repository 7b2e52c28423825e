package com.jalrevan.relaxbox.appuimod.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.widgets.BaseFloatFunctionMenuView;
import com.jalrevan.widgets.FloatFunctionMenuRightView;
import com.jalrevan.widgets.FloatWindowHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the module's activities: sets the layout, binds its views through the class's
 * _ViewBinding, registers with EventBus when asked and calls initViews. Back goes to
 * handleBackPress once the fragments have not taken it. While it is in front, the host's float
 * menu sits at the right edge unless isFloatingEnabled() says no.
 */
public abstract class BaseActivity extends SupportActivity {

    protected Activity activity;
    private Unbinder unbinder;
    private BaseFloatFunctionMenuView floatMenu;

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
    protected void onResume() {
        super.onResume();
        if (isFloatingEnabled()) {
            BaseFloatFunctionMenuView menu = new FloatFunctionMenuRightView(this, new FloatWindowHelper(this));
            // The icon (0) expands or collapses the menu, exit (1) closes this screen.
            menu.setOnFunctionButtonClickListener(buttonIndex -> {
                if (buttonIndex == 1) {
                    finish();
                } else if (menu.findViewById(R.id.llExitGame).getVisibility() == View.VISIBLE) {
                    menu.hide();
                } else {
                    menu.show(menu.getWindowLayoutParams(), 1);
                }
            });
            // hide() leaves the menu GONE 10 ms after collapsing; the collapsed icon stays after it.
            menu.setOnHideListener((params, sizeMode) -> menu.postDelayed(() -> menu.setVisibility(View.VISIBLE), 20));
            menu.setVisibility(View.VISIBLE);
            floatMenu = menu;
        }
    }

    @Override
    protected void onPause() {
        if (floatMenu != null) {
            getWindowManager().removeView(floatMenu);
            floatMenu = null;
        }
        super.onPause();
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
