/*
 * Shows safety-check rows in a RecyclerView and, unless the adapter was built as already detected,
 * walks through them one at a time on the main thread. setItems copies the list, resets every
 * state and starts detect(0). Each detect step marks its row as checking, and after
 * ITEM_DETECT_MILLIS marks it safe, reports it and moves to the next position. The call past the
 * last row reports completion. The Context used for state text comes from
 * onAttachedToRecyclerView, and one Handler serves every step, so setItems can cancel a run in
 * progress.
 */
package com.xm.wifi.safedetect.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检测列表：设置条目后逐项检测（每项先“检测中”，再“安全”），每完成一项回调一次，全部完成后回调结束
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.DetectViewHolder> {

    /** 每一项的检测时长 */
    static final long ITEM_DETECT_MILLIS = 600L;

    private final boolean detected;
    private final OnDetectListener listener;
    /**
     * Main-looper handler, so every delayed step and listener callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DetectItem> items = new ArrayList<>();
    private Context context;

    /**
     * @param detected 为 true 时直接展示已检测完成的结果，不再逐项检测
     * @param listener 检测进度回调
     */
    public DetectListAdapter(boolean detected, OnDetectListener listener) {
        this.detected = detected;
        this.listener = listener;
    }

    public void setItems(List<DetectItem> list) {
        // Drops any pending step from an earlier run before the list is replaced, so an old chain
        // never advances over the new rows.
        handler.removeCallbacksAndMessages(null);
        items.clear();
        items.addAll(list);
        for (DetectItem item : items) {
            // The DetectItem objects passed in by the caller are changed in place, not copied.
            item.setState(detected ? DetectItem.STATE_SAFE : DetectItem.STATE_WAITING);
        }
        notifyDataSetChanged();
        if (!detected) {
            detect(0);
        }
    }

    public List<DetectItem> getItems() {
        return items;
    }

    /**
     * Worked timing: with three rows, row 0 turns safe at about 600 ms, row 1 at 1200 ms and row 2
     * at 1800 ms, and onDetectFinished follows at once in that same callback. An empty list
     * finishes immediately, synchronously inside setItems.
     */
    private void detect(int position) {
        if (position >= items.size()) {
            if (listener != null) {
                listener.onDetectFinished();
            }
            return;
        }
        DetectItem item = items.get(position);
        item.setState(DetectItem.STATE_CHECKING);
        notifyItemChanged(position);
        handler.postDelayed(() -> {
            item.setState(DetectItem.STATE_SAFE);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onItemDetected(position, stateText(item));
            }
            detect(position + 1);
        }, ITEM_DETECT_MILLIS);
    }

    private String stateText(DetectItem item) {
        return item.getTitle() + " " + stateLabel(item.getState());
    }

    private static int stateLabelRes(int state) {
        if (state == DetectItem.STATE_SAFE) {
            return R.string.detect_state_safe;
        }
        return state == DetectItem.STATE_CHECKING ? R.string.detect_state_checking : R.string.detect_state_waiting;
    }

    private String stateLabel(int state) {
        // Before the adapter is attached there is no Context, so the label is empty and the
        // reported text is just the title followed by a space.
        return context == null ? "" : context.getString(stateLabelRes(state));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public DetectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detect, parent, false);
        return new DetectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetectViewHolder holder, int position) {
        DetectItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.state.setText(stateLabelRes(item.getState()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DetectViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;

        DetectViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_detect_title);
            state = itemView.findViewById(R.id.tv_detect_state);
        }
    }

    public interface OnDetectListener {
        /**
         * @param position  完成检测的位置
         * @param speedText 该项的状态文案
         */
        void onItemDetected(int position, String speedText);

        void onDetectFinished();
    }
}
