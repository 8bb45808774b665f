package com.quavanor.model

import androidx.annotation.DrawableRes

/**
 * One entry of the navigation drawer.
 */
class LeftDrawerItem(val title: String, @DrawableRes val iconRes: Int)
