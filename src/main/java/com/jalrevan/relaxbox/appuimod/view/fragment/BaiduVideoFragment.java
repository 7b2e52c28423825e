/*
 * Hosts a CpuAdView content feed that fills the cpu_video_container view. initViews picks a user
 * id, builds the request parameters, creates the view with a listener that requests data again on
 * a load error, adds the view to the container and makes the first request. Lifecycle calls are
 * passed on to the view: visibility hints resume or pause it, the first onResume resumes and then
 * pauses it once, and onDestroy destroys it. Each of these methods checks adView for null, since
 * the view exists only after initViews has run.
 */
package com.jalrevan.relaxbox.appuimod.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseFragment;

import java.util.Map;
import java.util.UUID;

public class BaiduVideoFragment extends BaseFragment {

    public static final String TAG = "BaiduVideoFragment";

    @BindView(R.id.cpu_video_container)
    RelativeLayout cpu_video_container;

    /**
     * Null until initViews runs. The lifecycle methods below and the error listener all reach the
     * view through this field.
     */
    private CpuAdView adView;

    /**
     * Cleared on the first onResume, so the resume-then-pause sequence there runs once per
     * fragment instance.
     */
    private boolean firstResume = true;

    public static BaiduVideoFragment newInstance() {
        Bundle args = new Bundle();
        BaiduVideoFragment fragment = new BaiduVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baidu_video;
    }

    @Override
    protected void initViews(View view) {
        // 创建请求广告的RequestParameters
        String out_id = SPStaticUtils.getString("OUTER_ID");
        // Uses the stored OUTER_ID when it is present. Otherwise it uses a random id: a
        // 36-character UUID loses its four hyphens to become 32 hex characters, and the first 16
        // are kept. The random id isn't saved, so each initViews run without OUTER_ID sends a
        // different one.
        String userId;
        if (TextUtils.isEmpty(out_id)) {
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        } else {
            userId = out_id;
        }
        CPUWebAdRequestParam requestParameters = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)
                .setCustomUserId(userId)
                .addExtra("locknews", "1")
                .build();

        adView = new CpuAdView(requireContext(), CommonLibSetting.getBaiDuAppId(), 1094, requestParameters,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override public void onAdClick() {
                    }
                    @Override public void onExitLp() {
                    }
                    // A load failure is answered by another requestData call on the same view.
                    @Override public void loadDataError(String msg) {
                        adView.requestData();
                    }
                    @Override public void onAdImpression(String msg) {
                    }
                    @Override
                    public void onContentImpression(String msg) {
                    }
                    @Override
                    public void onContentClick() {
                    }
                    @Override
                    public void onLpContentStatus(Map<String, Object> msg) {
                        if (msg == null) {
                            return;
                        }
                        Object type = msg.get("type");
                        Object contentId = msg.get("contentId");
                        Object act = msg.get("act");
                        Object vduration = msg.get("vduration");
                        Object vprogress = msg.get("vprogress");
                        Object webContentH = msg.get("webContentH");
                        Object webScroolY = msg.get("webScroolY");
                        StringBuilder sb = new StringBuilder();
                        if (type instanceof String) {
                            sb.append("type = ").append(type);
                        }
                        if (contentId instanceof String) {
                            sb.append(",contentId = ").append(contentId);
                        }
                        if (act instanceof String) {
                            sb.append(",act =  ").append(act);
                        }
                        if (vduration instanceof Integer) {
                            sb.append(",vduration =  ").append(vduration);
                        }

                        if (vprogress instanceof Integer) {
                            sb.append(",vprogress = ").append(vprogress);
                        }

                        if (webContentH instanceof Integer) {
                            sb.append(", webContentH = ").append(webContentH);
                        }
                        if (webScroolY instanceof Integer) {
                            sb.append(",webScroolY = ").append(webScroolY);
                        }

                        String TAG1 = "onLpCustomEventCallBack: " + sb.toString();
                    }
            });
        // The view fills the container in both directions, so the centring rule only matters if
        // the view ends up smaller than the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cpu_video_container.addView(adView, layoutParams);

        // 请求广告数据
        adView.requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null if initViews never ran.
        if (adView != null) {
            adView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per instance. The view is resumed and then paused straight away, which leaves
        // it paused until setUserVisibleHint(true) resumes it.
        if(firstResume) {
            if (adView != null) {
                adView.onResume();
                adView.onPause();
            }
            firstResume = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visible hint resumes the view and a hidden hint pauses it. The null checks cover hints
        // that arrive before initViews has created the view.
        if (isVisibleToUser) {
            if (adView != null) {
                adView.onResume();
            }
        } else {
            if (adView != null) {
                adView.onPause();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
