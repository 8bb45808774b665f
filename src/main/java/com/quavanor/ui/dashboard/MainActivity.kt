/*
 * Sets up the main screen and routes drawer choices. Each drawer screen first clears the back
 * stack, then is pushed into fragment_container. A back-stack listener hides the dashboard while
 * any entry is on the stack, restores the dashboard title when it empties, and refreshes a profile
 * screen that comes back into view. The toolbar title and coin text follow two shared LiveData
 * objects.
 */
package com.quavanor.ui.dashboard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quavanor.R
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.data.ProfileProvider
import com.quavanor.extentions.navigateToCoinPage
import com.quavanor.extentions.setVisibleIf
import com.quavanor.extentions.showSingleOptionAlertDialog
import com.quavanor.model.livedata.CoinLiveData
import com.quavanor.model.livedata.ToolbarTitleLiveData
import com.quavanor.ui.mymatches.MyMatchFragment
import com.quavanor.ui.profile.ProfileFragment
import com.quavanor.ui.share.ShareFragment
import javax.inject.Inject

/**
 * The main screen: a toolbar with the title and the coin count, the dashboard pager (shake and
 * swipe) and the drawer. Drawer screens go into fragment_container over the dashboard.
 */
class MainActivity : BaseActivity(), NavigationDrawerFragment.FragmentDrawerListener {

    @Inject
    lateinit var mProfileProvider: ProfileProvider

    private var backStackCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        (application as App).daggerComponent.inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawer = supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as NavigationDrawerFragment
        drawer.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), toolbar)
        drawer.setDrawerListener(this)

        val pager = findViewById<ViewPager>(R.id.viewPagerDashboard)
        pager.adapter = DashboardPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)

        // Both observers are tied to this activity's lifecycle, so updates posted elsewhere reach
        // the views only while it is started.
        ToolbarTitleLiveData.observe(this, Observer { supportActionBar?.title = it })
        CoinLiveData.observe(this, Observer { findViewById<TextView>(R.id.textViewCoins).text = it })
        ToolbarTitleLiveData.setTitle(R.string.nav_dashboard)
        // This relies on the injection at the top of onCreate having already set mLoginManager.
        CoinLiveData.setCoins(mLoginManager.getUserCoins().toString())

        // Runs after each push or pop; backStackCount is the count seen last time, so count <
        // backStackCount means a pop, e.g. 2 to 1 when leaving a zoomed picture.
        supportFragmentManager.addOnBackStackChangedListener {
            val count = supportFragmentManager.backStackEntryCount
            findViewById<View>(R.id.layoutDashboard).setVisibleIf { count == 0 }
            if (count == 0) ToolbarTitleLiveData.setTitle(R.string.nav_dashboard)
            // back on the profile screen, e.g. from the zoomed picture
            if (count < backStackCount) {
                (supportFragmentManager.findFragmentById(R.id.fragment_container) as? ProfileFragment)?.onRefreshView()
            }
            backStackCount = count
        }
    }

    override fun onLeftMenuDrawerSelected(view: View, position: Int) {
        // Positions follow the drawer's item order; any other position does nothing.
        when (position) {
            0 -> showDashboard()
            1 -> openScreen(MyMatchFragment.newInstance(), R.string.nav_my_matches)
            2 -> openScreen(ProfileFragment.newInstance(), R.string.nav_my_profile)
            3 -> {
                showDashboard()
                navigateToCoinPage()
            }
            4 -> showSingleOptionAlertDialog(getString(R.string.nav_about_us), getString(R.string.about_us_text))
            5 -> openScreen(ShareFragment.newInstance(), R.string.nav_share)
            // Closes this activity and the ones below it in its task.
            6 -> finishAffinity()
        }
    }

    private fun showDashboard() {
        // Pops every entry synchronously, so the caller's next transaction starts on an empty
        // stack; an empty stack is left as is.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun openScreen(fragment: Fragment, title: Int) {
        showDashboard()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
        // The title is set after the pop, because the pop makes the listener set the dashboard
        // title; the later commit gives count 1 and leaves the title alone.
        ToolbarTitleLiveData.setTitle(title)
    }

    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // An open drawer takes the first back press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shake comes first: SwipeFragment loads its cards when it becomes the visible page.
     */
    private inner class DashboardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * getItem and getPageTitle treat 0 as shake and any other index as swipe.
         */
        override fun getCount() = 2

        override fun getItem(position: Int): Fragment =
            if (position == 0) ShakeFragment.newInstance() else SwipeFragment.newInstance()

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.tab_shake else R.string.tab_swipe)
    }
}
