/*
 * Loads images over the shared OkHttp client. The url is tagged on the view before the request
 * starts, and the tag is checked again on the main thread before the picture is set, so a view
 * that is reused only shows its newest url.
 */
package com.jalrevan.relaxbox.appuimod.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalrevan.relaxbox.appuimod.R;

import com.yh.android.libnetwork.RxHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images from their url into image views: the placeholder shows until the picture arrives,
 * and stays where the url is empty or cannot be loaded. A view takes only the picture it last
 * asked for.
 */
public class ImageLoader {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(Context context, String url, ImageView view) {
        load(context, url, view, R.mipmap.img_place_holder);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view, R.mipmap.img_place_holder);
    }

    public static void load(Context context, final String url, final ImageView view, int placeholder) {
        // The placeholder goes in first, so a reused view never shows its old picture while it
        // waits.
        view.setImageResource(placeholder);
        // If a view asks for A and then B, and A arrives last, A's tag check fails and A is
        // dropped. An empty url also replaces the tag, so any earlier picture is dropped too.
        view.setTag(R.id.image_url, url);
        // HttpUrl.parse returns null for anything other than an http or https url, which then
        // keeps the placeholder.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            return;
        }
        RxHttpManager.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Decodes on OkHttp's background thread. decodeStream returns null for data it
                // cannot read, and that is treated like an error response.
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                if (bitmap == null) {
                    return;
                }
                // Views can only be touched on the main thread, so the bitmap is posted there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(view.getTag(R.id.image_url))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
