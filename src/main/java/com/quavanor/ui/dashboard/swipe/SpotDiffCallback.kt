/*
 * Tells DiffUtil how one swipe-card list turns into another: two entries are the same card when
 * userId matches, and unchanged when equals holds for them. DiffUtil asks areContentsTheSame only
 * for pairs already matched by areItemsTheSame.
 */
package com.quavanor.ui.dashboard.swipe

import androidx.recyclerview.widget.DiffUtil
import com.quavanor.api.response.GetSwipeUserResponse

class SpotDiffCallback(
    private val old: List<GetSwipeUserResponse>,
    private val new: List<GetSwipeUserResponse>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].userId == new[newItemPosition].userId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }
}
