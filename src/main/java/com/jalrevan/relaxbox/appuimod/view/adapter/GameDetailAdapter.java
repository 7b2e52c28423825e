package com.jalrevan.relaxbox.appuimod.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetail;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetailItem;
import com.jalrevan.relaxbox.appuimod.utils.AdUtils;
import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GamePictureBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a game's detail page, one row each: 1 introduction with its tags, 2 the video
 * and screenshots in a pager, 3 other information, 6 an ad slot; then the related games.
 */
public class GameDetailAdapter extends RecyclerView.Adapter<GameDetailAdapter.SectionHolder> {
    private static final int TYPE_RELATED = 5;

    public interface GameDetailAdapterListener {
        void onRetryClick();

        void onGameClick(Game game);

        void onImageClick(ArrayList<String> screenshotUrls, int position);

        void onTagClick(String tagName);

        void onEmptyClick();

        void onStartClick(Game game);
    }

    private final Context context;
    private final Fragment fragment;
    private final List<GameDetailItem> items = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    private GameDetailAdapterListener listener;
    private GamePictureBannerAdapter bannerAdapter;

    public GameDetailAdapter(Context context, Fragment fragment, List<GameDetailItem> items) {
        this.context = context;
        this.fragment = fragment;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setListener(GameDetailAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<GameDetailItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setGames(List<Game> list) {
        games.clear();
        games.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (games.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? items.get(position).getType() : TYPE_RELATED;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_game_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        holder.body.removeAllViews();
        holder.media.setVisibility(View.GONE);
        holder.text.setVisibility(View.GONE);
        if (position >= items.size()) {
            holder.title.setText("相关游戏");
            for (Game game : games) {
                holder.body.addView(relatedGameRow(holder.body, game));
            }
            return;
        }
        GameDetailItem item = items.get(position);
        GameDetail detail = item.getDetail();
        holder.title.setText(item.getTitle());
        switch (item.getType()) {
            case 1:
                showText(holder, detail.getIntroduction());
                for (final String tag : detail.getTags()) {
                    TextView tagView = new TextView(context);
                    tagView.setText(tag);
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onTagClick(tag);
                        }
                    });
                    holder.body.addView(tagView);
                }
                break;
            case 2:
                holder.media.setVisibility(View.VISIBLE);
                holder.media.setAdapter(bannerAdapter = mediaAdapter(detail));
                break;
            case 3:
                showText(holder, "版本：" + detail.getVersion() + "\n更新时间：" + detail.getUpdate_time()
                        + "\n开发者：" + detail.getDeveloper());
                break;
            case 6:
                AdUtils.showAdInContainer(holder.adContainer, "detail");
                break;
            default:
                break;
        }
    }

    private void showText(SectionHolder holder, String text) {
        holder.text.setVisibility(View.VISIBLE);
        holder.text.setText(text);
    }

    /** The video first where the detail has one, then the screenshots; a tap on a screenshot opens it. */
    private GamePictureBannerAdapter mediaAdapter(GameDetail detail) {
        final ArrayList<String> pics = new ArrayList<>(detail.getScreen_pics());
        final List<GamePictureBannerAdapter.BannerItem> media = new ArrayList<>();
        if (!TextUtils.isEmpty(detail.getVideo_url())) {
            media.add(new GamePictureBannerAdapter.BannerItem(detail.getVideo_url(), detail.getVideo_cover()));
        }
        final int firstPic = media.size();
        for (String pic : pics) {
            media.add(new GamePictureBannerAdapter.BannerItem(pic));
        }
        GamePictureBannerAdapter adapter = new GamePictureBannerAdapter(fragment) {
            @Override
            protected void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, final int position, int pageSize) {
                super.bindData(holder, data, position, pageSize);
                holder.findViewById(R.id.iv_game_big_url).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onImageClick(pics, position - firstPic);
                    }
                });
            }
        };
        adapter.setData(media);
        return adapter;
    }

    private View relatedGameRow(ViewGroup parent, final Game game) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_related_game, parent, false);
        ImageLoader.load(context, game.getIcon_url(), (android.widget.ImageView) row.findViewById(R.id.iv_logo));
        ((TextView) row.findViewById(R.id.tv_title)).setText(game.getDisplay_name());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onGameClick(game);
            }
        });
        row.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onStartClick(game);
            }
        });
        return row;
    }

    public void pause() {
        if (bannerAdapter != null) bannerAdapter.pauseVideo();
    }

    public void resume() {
        if (bannerAdapter != null) bannerAdapter.resumeVideo();
    }

    public void release() {
        if (bannerAdapter != null) bannerAdapter.releaseVideo();
    }

    /** True when back left the video's full window. */
    public boolean onBackPressed() {
        return bannerAdapter != null && bannerAdapter.exitFullscreen();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;
        final ViewPager2 media;
        final LinearLayout body;
        final FrameLayout adContainer;

        SectionHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_section_title);
            text = itemView.findViewById(R.id.tv_section_text);
            media = itemView.findViewById(R.id.vp_media);
            body = itemView.findViewById(R.id.ll_section_body);
            adContainer = itemView.findViewById(R.id.fl_ad_container);
        }
    }
}
