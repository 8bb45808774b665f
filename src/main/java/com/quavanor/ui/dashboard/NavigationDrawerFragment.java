/*
 * Builds the left navigation drawer: a header with the stored login's name and profession, above a
 * RecyclerView of seven fixed menu entries. onCreateView injects the SharedPref, fills the entry
 * list, binds the adapter with entry 0 highlighted, and installs a touch listener. On a tap, that
 * listener passes the position to the FragmentDrawerListener, moves the highlight and closes the
 * drawer. The host must call setDrawerListener and setUp before the first tap, because the tap
 * handler uses the listener, the DrawerLayout and the container view. setUp also builds the toggle
 * whose toolbar icon opens the drawer and to which onConfigurationChanged forwards.
 */
package com.quavanor.ui.dashboard;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.R;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.app.App;
import com.quavanor.model.LeftDrawerItem;
import com.quavanor.utils.SharedPref;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NavigationDrawerFragment extends Fragment {
    /**
     * Entries shown by the adapter; an entry's index here is the position reported to
     * FragmentDrawerListener.
     */
    List<LeftDrawerItem> list = new ArrayList<>();
    /**
     * Set by the injection call in onCreateView; setUserProfile reads it, so it is null until
     * then.
     */
    @Inject
    SharedPref mSharedPref;
    Context context;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private RecyclerView recyclerView;
    private View containerView;
    private NavigationDrawerAdapter navigationDrawerAdapter;
    /**
     * Receives the position of each tapped entry; set via setDrawerListener.
     */
    private FragmentDrawerListener drawerListener;
    private CircleImageView imageViewUser;
    TextView textViewUserName;
    TextView textViewProfession;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    ClickListener clickListener;

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Appends the entries in display order, all with the same icon, so positions map 0 dashboard,
     * 1 my matches, 2 my profile, 3 coin bank, 4 about us, 5 share, 6 quit; for example, tapping
     * the fifth row reports position 4, about us.
     */
    public void initializeDrawerList() {
        list.add(new LeftDrawerItem(getString(R.string.nav_dashboard), R.drawable.ic_menu_camera));
        list.add(new LeftDrawerItem(getString(R.string.nav_my_matches), R.drawable.ic_menu_camera));
        list.add(new LeftDrawerItem(getString(R.string.nav_my_profile), R.drawable.ic_menu_camera));
        list.add(new LeftDrawerItem(getString(R.string.nav_coin_bank), R.drawable.ic_menu_camera));
        list.add(new LeftDrawerItem(getString(R.string.nav_about_us), R.drawable.ic_menu_camera));
        list.add(new LeftDrawerItem(getString(R.string.nav_share), R.drawable.ic_menu_camera));
        list.add(new LeftDrawerItem(getString(R.string.nav_quit), R.drawable.ic_menu_camera));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ((App) getActivity().getApplication()).getDaggerComponent().inject(this);

        recyclerView = layout.findViewById(R.id.drawer_recylerview);
        initializeDrawerList();
        imageViewUser = layout.findViewById(R.id.imageView_user);
        textViewUserName = layout.findViewById(R.id.textView_userName);
        textViewProfession = layout.findViewById(R.id.textView_profession);
        // Must run after the injection call above, since it reads mSharedPref.
        setUserProfile();

        // The adapter is given this fragment's list, already filled by initializeDrawerList.
        navigationDrawerAdapter = new NavigationDrawerAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(navigationDrawerAdapter);
        // Start with the dashboard entry, position 0, highlighted.
        navigationDrawerAdapter.setSelectedPosition(0);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView,
                new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The host is told first; then the highlight moves and every row is
                        // rebound, so the old row loses its highlight; finally the drawer holding
                        // containerView, set in setUp, closes.
                        drawerListener.onLeftMenuDrawerSelected(view, position);
                        navigationDrawerAdapter.setSelectedPosition(position);
                        navigationDrawerAdapter.notifyDataSetChanged();
                        mDrawerLayout.closeDrawer(containerView);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }


                }));

        return layout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mDrawerToggle is assigned only in setUp; forwarding keeps the toggle's indicator in step
        // with the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }

    /**
     * The adapter exists only once onCreateView has run, hence the null check.
     */
    private void setSelection(int position) {
        if (navigationDrawerAdapter != null)
            navigationDrawerAdapter.setSelectedPosition(position);
    }

    /**
     * With no stored login, the name and profession views keep their layout values; the user image
     * is not set here.
     */
    private void setUserProfile() {
        LoginResponse loginResponse = mSharedPref.getLoginData();
        if (loginResponse != null) {
            textViewUserName.setText(loginResponse.getFullName());
            textViewProfession.setText(loginResponse.getProfessionName());
        }
    }

    /**
     * fragmentId names the view in the host activity that acts as the drawer; it is stored as
     * containerView, which the tap handler closes.
     */
    public void setUp(int fragmentId, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerToggle = setupDrawerToggle(drawerLayout, toolbar);
        drawerLayout.addDrawerListener(mDrawerToggle);
        // With the indicator off, the toggle shows the menu drawable set below and hands
        // navigation clicks to the listener registered after it, which opens the drawer.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.menu);
        mDrawerToggle.syncState();
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }


        });

    }

    /**
     * The two string ids are the toggle's accessibility descriptions for the open and close
     * states.
     */
    private ActionBarDrawerToggle setupDrawerToggle(DrawerLayout drawerLayout, final Toolbar toolbar) {
        return new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);

    }

    /**
     * Implemented by the host; the position is an index into the fragment's entry list.
     */
    public interface FragmentDrawerListener {
        void onLeftMenuDrawerSelected(View view, int position);

    }

    /**
     * Detects taps and long presses on rows without consuming touch events, so scrolling and child
     * views still work.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes the detector report true for the up event of
            // a tap, which is what triggers onClick below; long presses are reported from inside
            // the detector instead.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event goes through the detector, but onClick fires only when a child is under
            // the finger and the detector reports a completed single tap; returning false means
            // the RecyclerView never takes over the gesture.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        /**
         * Events are never intercepted, so this is not reached for a gesture.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }


        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }
}
