/*
 * Binds a list of chat messages to a RecyclerView and draws each message as a right or left
 * bubble. getItemViewType compares a message's sender id with the user id and the friend id.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder hands the row to the
 * holder's bind, which sets the text and a click handler. The adapter keeps the caller's list by
 * reference, so the caller's changes show up on the next count or bind. Clicks go to the listener
 * set through setOnItemClickListener, as adapter positions.
 */
package com.quavanor.ui.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.R;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter {
    private static final int ITEM_RIGHT_BUBBLE = 1;
    private static final int ITEM_LEFT_BUBBLE = 2;
    private static final int ITEM_LOADER = 3;
    private ArrayList<Message> mMessageList;

    private OnItemClickListener mListener;

    /**
     * Both ids are fixed at construction and are used only to pick a bubble side in
     * getItemViewType.
     */
    private final int userId;
    private final int friendId;


    public ChatAdapter(ArrayList<Message> messageList, long userId, int friendId) {
        this.mMessageList = messageList;
        // The long is narrowed to int, which keeps only its low 32 bits: 4294967297L becomes 1, so
        // such an id could match a different sender.
        this.userId = (int) userId;
        this.friendId = friendId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ITEM_LOADER has no case of its own, so it falls to default and gets the right-bubble
        // layout.
        switch (viewType) {
            case ITEM_RIGHT_BUBBLE:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_right, parent, false);
                return new RightViewHolder(view1);
            case ITEM_LEFT_BUBBLE:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_left, parent, false);
                return new LeftViewHolder(view2);
            default:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_right, parent, false);
                return new RightViewHolder(view3);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's current adapter position is passed to bind rather than the position
        // argument.
        if (holder instanceof LeftViewHolder) {
            ((LeftViewHolder) holder).bind(holder.getAdapterPosition());
        } else if (holder instanceof RightViewHolder) {
            ((RightViewHolder) holder).bind(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The sender id is a boxed value; a null sender skips both comparisons and is shown as a
        // right bubble.
        if (mMessageList.get(position).getSenderId() != null) {
            // A sender that is neither the user nor the friend gets ITEM_LOADER.
            if (userId == mMessageList.get(position).getSenderId()) return ITEM_RIGHT_BUBBLE;

            else if (friendId == mMessageList.get(position).getSenderId()) return ITEM_LEFT_BUBBLE;

            else return ITEM_LOADER;
        }
        return ITEM_RIGHT_BUBBLE;
    }


    class LeftViewHolder extends RecyclerView.ViewHolder {

        TextView textViewMessage;

        LeftViewHolder(View itemView) {
            super(itemView);
            textViewMessage = itemView.findViewById(R.id.textViewMessage);

        }

        public void bind(int pos) {

            // A new listener is attached on every bind; it reads the position when clicked, so it
            // stays correct after the row moves.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(getAdapterPosition());
                    }
                }
            });
            // Null or empty text is written as "" so that a recycled view does not keep the
            // previous message.
            if (!TextUtils.isEmpty(mMessageList.get(pos).getMessage())) {
                textViewMessage.setText(mMessageList.get(pos).getMessage());
            } else {
                textViewMessage.setText("");
            }
        }
    }

    class RightViewHolder extends RecyclerView.ViewHolder {

        TextView textViewMessage;

        RightViewHolder(View itemView) {
            super(itemView);
            textViewMessage = itemView.findViewById(R.id.textViewMessage);

        }

        public void bind(int pos) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(getAdapterPosition());
                    }
                }
            });
            if (!TextUtils.isEmpty(mMessageList.get(pos).getMessage())) {
                textViewMessage.setText(mMessageList.get(pos).getMessage());
            } else {
                textViewMessage.setText("");
            }

        }
    }


    /**
     * With no listener set, row clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    interface OnItemClickListener {
        void onClick(int pos);
    }


}
