/*
 * Binds a list of users to a RecyclerView, one row per user, all rows from the same layout. The
 * only work per row is a click handler that reports the row's adapter position to the listener.
 * The list is held by reference, so the row count follows the caller's list.
 */
package com.quavanor.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.R;
import com.quavanor.ui.dashboard.User;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private List<User> dataList;
    private OnItemClickListener mListener;
    /**
     * The view type alternates by position parity, but onCreateViewHolder ignores it and inflates
     * the same layout for both.
     */
    private static int ITEM_1 = 1;
    private static int ITEM_2 = 2;




    public MessageAdapter(List<User> dataList) {
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_messages, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(holder.getAdapterPosition());
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives ITEM_1, position 1 gives ITEM_2, position 2 gives ITEM_1 again.
        if (position % 2 == 0) return ITEM_1;
        else return ITEM_2;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View separatorView;
        private LinearLayout layoutChat,layoutLike,layoutSayHi;

        MyViewHolder(View view) {
            super(view);



        }

        /**
         * bind sets no row content; the listener reads the adapter position at click time.
         */
        public void bind(int i) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    interface OnItemClickListener {
        void onClick(int pos);
    }
}
