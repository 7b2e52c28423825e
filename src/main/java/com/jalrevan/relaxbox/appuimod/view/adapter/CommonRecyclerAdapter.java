/*
 * Keeps its own copy of the items, so the caller's lists can change without affecting it, and
 * setData swaps the contents and redraws all rows. Each bind runs convert and sets a fresh click
 * handler, which reports the holder's position at tap time.
 */
package com.jalrevan.relaxbox.appuimod.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.relaxbox.appuimod.view.adapter.holder.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout: convert fills each row, a row tap goes to the item click listener.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final int layoutId;
    /**
     * getList returns this same list object, so a caller that edits it directly must notify the
     * adapter itself.
     */
    private final List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null start list leaves the adapter empty.
        if (data != null) {
            list.addAll(data);
        }
    }

    public abstract void convert(RecyclerHolder holder, T model, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * data must not be null, and an empty list clears all rows.
     */
    public void setData(List<T> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerHolder holder, int position) {
        convert(holder, list.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than at bind time, so rows that
                    // moved since binding still report correctly. The listener is also read then,
                    // so it may be set after rows are shown.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
