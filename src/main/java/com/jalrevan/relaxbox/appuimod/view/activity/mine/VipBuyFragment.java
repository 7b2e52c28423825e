/*
 * A static screen with no presenter; only the back arrow is wired, and it pops this fragment off
 * its stack.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.mine;

import android.view.View;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseFragment;

/**
 * The VIP offer screen; back closes it.
 */
public class VipBuyFragment extends BaseFragment {

    public static VipBuyFragment newInstance() {
        return new VipBuyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_buy;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(v -> pop());
    }
}
