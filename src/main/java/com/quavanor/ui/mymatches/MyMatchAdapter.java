/*
 * Binds matched users to rows, each with a name and a picture loaded by Glide. Click handlers are
 * set anew on every bind and hand the listener the row's position and user. A row tap goes to
 * onClick and a picture tap to onUserImageClick.
 */
package com.quavanor.ui.mymatches;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavanor.R;
import com.quavanor.api.response.GetSwipeUserResponse;

import java.util.List;

/**
 * One row per matched user: picture and name. A tap on the row and a tap on the picture are
 * reported apart.
 */
public class MyMatchAdapter extends RecyclerView.Adapter<MyMatchAdapter.ViewHolder> {

    private final List<GetSwipeUserResponse> users;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemClickListener listener;

    public MyMatchAdapter(List<GetSwipeUserResponse> users) {
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetSwipeUserResponse user = users.get(position);
        holder.name.setText(user.getFullName());
        // Only the first entry of the image list is loaded, so each user needs at least one; the
        // placeholder shows until the load ends.
        Glide.with(holder.image).load(user.getImageList().get(0)).placeholder(R.drawable.default_img_ep).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it reflects moves since binding and is -1 once
            // the row has been removed.
            if (listener != null) listener.onClick(holder.getAdapterPosition(), user);
        });
        // The picture has its own click handler, so a tap on it does not reach the row's handler.
        holder.image.setOnClickListener(v -> {
            if (listener != null) listener.onUserImageClick(holder.getAdapterPosition(), user);
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnItemClickListener {
        void onClick(int position, GetSwipeUserResponse user);

        void onUserImageClick(int position, GetSwipeUserResponse user);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageViewUser);
            name = view.findViewById(R.id.textViewName);
        }
    }
}
