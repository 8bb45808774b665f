/*
 * Lists the user's matched users and reloads them from DashboardProvider each time the view is
 * created. onCreateView inflates the layout, injects the provider, wires the RecyclerView, then
 * starts the request. The success callback refills the shared static list in place and tells the
 * adapter to redraw. Tapping a row opens a chat and tapping its image opens a profile; each is
 * added over fragment_container and pushed on the back stack.
 */
package com.quavanor.ui.mymatches;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.R;
import com.quavanor.api.ProviderResult;
import com.quavanor.api.response.GetSwipeUserResponse;
import com.quavanor.app.App;
import com.quavanor.data.DashboardProvider;
import com.quavanor.ui.chat.ChatFragment;
import com.quavanor.ui.profile.friendprofile.FriendProfileFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyMatchFragment extends Fragment {
    public static final String TAG = "MyMatchFragment";
    private ProgressDialog progressDialog;

    private RecyclerView recyclerView;
    /**
     * The list is static, so it is shared by every instance and outlives the view. Each instance
     * has its own adapter, which initUI binds to the same list.
     */
    private MyMatchAdapter adapter;
    private static ArrayList<GetSwipeUserResponse> userList = new ArrayList<>();

    @Inject
    DashboardProvider provider;

    /**
     * The arguments Bundle is empty, so nothing is passed in.
     */
    public static MyMatchFragment newInstance() {

        Bundle args = new Bundle();

        MyMatchFragment fragment = new MyMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_my_match, container, false);
        ((App) getActivity().getApplication()).getDaggerComponent().inject(this);

        initUI(rootView);
        // Runs on every view creation, so returning from the back stack triggers a fresh fetch.
        getMatchedUserListApiCall();

        return rootView;
    }

    private void initUI(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_my_matches);
        adapter = new MyMatchAdapter(userList);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyMatchAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, GetSwipeUserResponse getSwipeUserResponse) {
                // Uses add rather than replace, so this list stays underneath the chat. The user
                // id is parsed as an int from its string form, and the first image is read, so the
                // item needs at least one image.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_in_left)
                        .add(R.id.fragment_container, ChatFragment.Companion.newInstance(
                                Integer.parseInt(getSwipeUserResponse.getUserId().toString()),
                                getSwipeUserResponse.getFullName(),
                                getSwipeUserResponse.getImageList().get(0)))
                        .addToBackStack(null).commit();
            }

            @Override
            public void onUserImageClick(int position, GetSwipeUserResponse getSwipeUserResponse) {
                // Same transaction shape as the chat case, but the id is passed as a long.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_in_left)
                        .add(R.id.fragment_container,
                                FriendProfileFragment.Companion.newInstance(getSwipeUserResponse.getUserId().longValue(), true))
                        .addToBackStack(null).commit();
            }
        });
    }

    private void getMatchedUserListApiCall() {
        // The dialog is not cancelable, so input stays blocked until one of the two callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Getting list...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        provider.getMatchedSwipeUsers(new ProviderResult<ArrayList<GetSwipeUserResponse>>() {
            @Override
            public void success(ArrayList<GetSwipeUserResponse> result) {
                progressDialog.dismiss();
                // Clearing and refilling the same list object, rather than assigning a new one,
                // keeps the adapter bound to the data it already holds.
                userList.clear();
                userList.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {
                Log.d(TAG, "failure: " + error);
                progressDialog.dismiss();
                // The fragment may have been detached when the callback runs, so the toast is
                // skipped if there is no activity.
                if (getActivity() != null) Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
