/*
 * Backs an onboarding ViewPager with one centre-cropped ImageView for each drawable resource id in
 * images.
 */
package com.quavanor.ui.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * The onboarding slider: one full-size picture per page.
 */
class SliderPagerAdapter(private val context: Context, private val images: List<Int>?) : PagerAdapter() {

    /**
     * A null list counts as zero pages, so ViewPager asks for no page and the !! below is not
     * reached.
     */
    override fun getCount() = images?.size ?: 0

    /**
     * The page key that instantiateItem returns is the ImageView itself, so a view matches only
     * its own key.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(images!![position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
