/*
 * Full-screen image viewer: newInstance packs a url list and a start index into the arguments, and
 * initViews reads them, fills a ViewPager with one zoomable PhotoView per url and keeps an
 * index/count counter in step with the selected page. Tapping any image dismisses the fragment.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.R2;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseFragment;
import com.jalrevan.relaxbox.appuimod.support.handler.SafeHandler;
import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;
import com.jalrevan.relaxbox.appuimod.widget.StatusBarUtils;

import java.util.ArrayList;

public class ImagePagerFragment extends BaseFragment {
    @BindView(R2.id.pager)
    ViewPager mPager;

    @BindView(R2.id.tv_pager)
    TextView tv_pager;

    /**
     * This fragment's image urls, set in initViews; the counter reads its size.
     */
    private ArrayList<String> imageUrls;

    /**
     * Start index from the arguments; the pager opens at it and the counter starts from it.
     */
    private int position = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    /**
     * imageUrls must not be null, because initViews reads its size; position should lie between 0
     * and size minus 1.
     */
    public static ImagePagerFragment newInstance(ArrayList<String> imageUrls ,int position){
        Bundle args = new Bundle();
        args.putStringArrayList("images", imageUrls);
        args.putInt("position", position);
        ImagePagerFragment fragment = new ImagePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    @Override
    protected void initViews(View v) {
        StatusBarUtils.setStatusBarColorCompat(getActivity(),activity.getResources().getColor(R.color.color_progress));
        imageUrls =
                getArguments().getStringArrayList("images");
        position = getArguments().getInt("position");
        // The counter is hidden for zero or one image; with 3 images and position 0 it reads 1/3.
        if(imageUrls.size()<=1){
            tv_pager.setVisibility(View.GONE);
        }else{
            tv_pager.setVisibility(View.VISIBLE);
            tv_pager.setText((position+1)+"/"+imageUrls.size());
        }

        mPager.setAdapter(new ImagePagerFragment.ImagePagerAdapter(activity, imageUrls));
        // setCurrentItem comes after setAdapter, so the pager has pages to move to.
        mPager.setCurrentItem(position);
        // Only onPageSelected acts: it rewrites the counter, so selecting index 2 of 5 shows 3/5.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_pager.setText((position+1)+"/"+imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * Builds each page on demand from the url list; as an inner class, a tap on a page can dismiss
     * the owning fragment.
     */
    class ImagePagerAdapter extends PagerAdapter {

        ArrayList<String> imageUrls;
        Context context;

        public ImagePagerAdapter(Context context, ArrayList<String> fileList) {
            this.imageUrls  = fileList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count and the pages come from the list passed to the constructor.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key is the view itself, so instantiateItem returns the view it adds and
            // destroyItem removes that same object.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Each call creates a new PhotoView; views removed in destroyItem are not reused.
            PhotoView photoView = new PhotoView(container.getContext());

            ImageLoader.load(container.getContext(), imageUrls.get(position), photoView);


            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerFragment.this.dismiss();
                }
            });
            // The image fills the whole pager page.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }
}
