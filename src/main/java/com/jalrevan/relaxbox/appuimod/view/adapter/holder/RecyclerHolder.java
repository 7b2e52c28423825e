/*
 * Gives adapters short helpers over a row's views.
 */
package com.jalrevan.relaxbox.appuimod.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;

/**
 * A list row that finds its views by id.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Looks the view up on every call, and the target type is not checked here, so a wrong type
     * fails where the result is used.
     */
    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    /**
     * Images load through the app's loader with the row's own context.
     */
    public void setImageUrl(int id, String url) {
        ImageLoader.load(itemView.getContext(), url, (ImageView) getView(id));
    }
}
