/*
 * Shows one picture full screen, with the URL passed in through newInstance's arguments and loaded
 * by Glide.
 */
package com.quavanor.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.quavanor.R

/**
 * One picture, full screen.
 */
class ZoomImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_zoom_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide.with(this) ties the load to the fragment's lifecycle; with no URL argument the
        // model is null and the error drawable shows.
        Glide.with(this)
            .load(arguments?.getString(KEY_IMAGE_URL))
            .placeholder(R.drawable.default_img_ep)
            .error(R.drawable.default_img_ep)
            .into(view.findViewById<ImageView>(R.id.imageViewZoom))
    }

    companion object {
        const val KEY_IMAGE_URL = "image_url"

        fun newInstance(imageUrl: String) = ZoomImageFragment().apply {
            // Arguments are kept when the system recreates the fragment, unlike constructor
            // parameters.
            arguments = Bundle().apply { putString(KEY_IMAGE_URL, imageUrl) }
        }
    }
}
