/*
 * Binds a list of swipe candidates to card views, each showing capitalized name with age, a coin
 * count and the first photo. The photo starts at 30% opacity and fades to full once Glide delivers
 * it. Taps on a card's info icon go to the OnClickListener given at construction, with position
 * and user. spots is a public var, so callers swap the list and notify the adapter themselves.
 */
package com.quavanor.ui.dashboard.swipe

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavanor.R
import com.quavanor.api.response.GetSwipeUserResponse

class CardStackAdapter(private val listener: OnClickListener, spots: List<GetSwipeUserResponse> = emptyList()) :
    RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {

    var spots: List<GetSwipeUserResponse> = spots

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_spot, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val spot = spots[position]
        // Each space-separated word is capitalized: fullName "anna maria" with age 25 shows "Anna
        // Maria, 25".
        holder.name.text = "${spot.fullName?.split(' ')?.joinToString(" ") { it.capitalize() }}, ${spot.age}"
        // A null coin count shows as 0.
        holder.coins.text = "${spot.coins ?: 0L}"

        // Reset on every bind because a recycled holder may still be fully opaque from an earlier
        // card.
        holder.image.alpha = 0.3f
        // imageList must hold at least one entry; an empty list throws here.
        Glide.with(holder.image.context)
            .load(spot.imageList[0])
            .centerCrop()
            .placeholder(R.drawable.default_img_ep)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves the failure handling to Glide and its target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Fades the card photo to full opacity over 1500 ms.
                    holder.image?.animate()
                        ?.setDuration(1500)
                        ?.alpha(1f)
                        ?.start()
                    // Returning false lets Glide still set the drawable on the view.
                    return false
                }
            })
            .into(holder.image)

        holder.info.setOnClickListener {
            // position is the one captured at bind time.
            listener.onInfoButtonClicked(position, spot)
        }
    }

    override fun getItemCount(): Int {
        return spots.size
    }

    /**
     * position must lie within spots; an out-of-range index throws.
     */
    fun getSpot(position: Int): GetSwipeUserResponse? {
        return spots[position]
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_name)
        var coins: TextView = view.findViewById(R.id.coins)
        var image: ImageView = view.findViewById(R.id.item_image)
        var info: ImageView = view.findViewById(R.id.info)
    }

    interface OnClickListener {
        fun onInfoButtonClicked(position: Int, user: GetSwipeUserResponse)
    }
}
