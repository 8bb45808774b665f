/*
 * Robolectric tests for the matches list, the chat and a friend's profile. match makes two users
 * like each other, matchList opens drawer entry 1 and returns its list, row finds a laid-out row
 * by its shown name, and openChat clicks that row and returns the ChatFragment. Chat messages are
 * read and written under a Firebase path built from both user ids with the smaller first. The
 * tests check that path, message order, bubble view types and that returning from the profile does
 * not repeat messages.
 */
package com.quavanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quavanor.api.DashboardApi;
import com.quavanor.api.response.GetSwipeUserResponse;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.ui.chat.ChatFragment;
import com.quavanor.ui.chat.Message;
import com.quavanor.ui.dashboard.MainActivity;
import com.quavanor.ui.mymatches.MyMatchFragment;
import com.quavanor.ui.profile.friendprofile.FriendProfileFragment;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h1000dp")
public class PeopleTest extends AppTest {

    static void match(LoginResponse a, LoginResponse b) throws IOException {
        // Likes in both directions make a mutual match; a one-way like alone does not list the
        // user.
        api(DashboardApi.class).swipeUser(a.getUserID(), b.getUserID(), 1).execute();
        api(DashboardApi.class).swipeUser(b.getUserID(), a.getUserID(), 1).execute();
    }

    static RecyclerView matchList(MainActivity activity) {
        tapDrawerEntry(activity, 1, "User/MatchSwipeUser");
        return activity.findViewById(R.id.recycler_view_my_matches);
    }

    /**
     * Only attached children are scanned, so the row must be laid out; it returns null when
     * absent, and callers click the result directly.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.textViewName)).getText().toString())) return row;
        }
        return null;
    }

    static ChatFragment openChat(MainActivity activity, String friendName) {
        row(matchList(activity), friendName).performClick();
        Fragment chat = shownFragment(activity);
        assertTrue(chat instanceof ChatFragment);
        // frame() lays out the chat view so its list and fields can be read.
        frame();
        return (ChatFragment) chat;
    }

    static RecyclerView messages(ChatFragment chat) {
        return chat.requireView().findViewById(R.id.recyclerView);
    }

    static void send(ChatFragment chat, String text) {
        ((EditText) chat.requireView().findViewById(R.id.messageToSend)).setText(text);
        chat.requireView().findViewById(R.id.buttonSend).performClick();
    }

    static String bubbleText(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition needs the row to be bound, which is why callers run
        // frame() first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textViewMessage)).getText().toString();
    }

    @Test
    public void myMatchesListsTheMutualMatchesAndOpensChatOrProfile() throws Exception {
        LoginResponse me = newUser("Maya Pillai", "Female", "Male");
        LoginResponse matched = newUser("Nikhil Pillai", "Male", "Female");
        LoginResponse likedOnly = newUser("Omar Khan", "Male", "Female");
        match(me, matched);
        api(DashboardApi.class).swipeUser(me.getUserID(), likedOnly.getUserID(), 1).execute();
        MainActivity activity = startMain(me);

        RecyclerView list = matchList(activity);
        // Only the mutual match is listed; the one-way like is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, "Nikhil Pillai").findViewById(R.id.imageViewUser).performClick();
        Fragment profile = shownFragment(activity);
        assertTrue(profile instanceof FriendProfileFragment);
        // The profile name loads asynchronously, so the test waits for it.
        waitUntil(() -> "Nikhil Pillai".equals(((TextView) profile.requireView().findViewById(R.id.textViewName)).getText().toString()));

        activity.onBackPressed();
        frame();
        // The same list view is reused after going back, so the row can be found again.
        row(list, "Nikhil Pillai").performClick();
        Fragment chat = shownFragment(activity);
        assertTrue(chat instanceof ChatFragment);
        assertEquals(matched.getUserID().intValue(), chat.requireArguments().getInt("friend_id"));
        assertEquals("Nikhil Pillai", ((TextView) chat.requireView().findViewById(R.id.toolBarTitle)).getText().toString());
    }

    @Test
    public void noMatchesShowsTheProviderMessage() throws Exception {
        MainActivity activity = startMain(newUser("Lone Wolf", "Male", "Female"));
        openDrawerEntryAtOnce(activity, 1);
        leave(activity); // before the answer, which then comes to a screen that is gone
        waitUntil(AppTest::loaded);
        matchList(activity);
        // After leaving and coming back, an empty match list is reported by this toast.
        waitForToast("No users found");
    }

    @Test
    public void chatShowsHistorySendsAndTellsOwnFromFriendMessages() throws Exception {
        LoginResponse me = newUser("Zara Ali", "Female", "Male");
        LoginResponse friend = newUser("Yusuf Ali", "Male", "Female");
        match(me, friend);
        long low = Math.min(me.getUserID(), friend.getUserID()), high = Math.max(me.getUserID(), friend.getUserID());
        // With the smaller id first, both users address the same node no matter who sends, which
        // is what the two-user test below needs.
        String path = "chat/{" + low + "}_{" + high + "}/chat";
        Message earlier = new Message();
        earlier.setSenderId(friend.getUserID());
        earlier.setReceiverId(me.getUserID());
        earlier.setMessage("Hi Zara");
        // The friend's message is stored before the chat opens, so the history shows one bubble.
        FirebaseDatabase.getInstance().getReference(path).push().setValue(earlier.toMap());

        MainActivity activity = startMain(me);
        ChatFragment chat = openChat(activity, "Yusuf Ali");
        RecyclerView list = messages(chat);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // An empty text sends nothing, so the count reaches 2 only through the second message.
        send(chat, "");
        send(chat, "Hello Yusuf");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        frame();
        assertEquals("Hi Zara", bubbleText(list, 0));
        assertEquals("Hello Yusuf", bubbleText(list, 1));
        assertEquals(2, list.getAdapter().getItemViewType(0)); // the friend's bubble
        assertEquals(1, list.getAdapter().getItemViewType(1)); // own bubble
        // The field is cleared after a message is sent.
        assertEquals("", ((EditText) chat.requireView().findViewById(R.id.messageToSend)).getText().toString());

        chat.requireView().findViewById(R.id.layoutUserDetails).performClick();
        assertTrue(shownFragment(activity) instanceof FriendProfileFragment);

        // back in the chat each message is shown once, and a new one arrives once
        waitUntil(AppTest::loaded);
        activity.onBackPressed();
        frame();
        // Two messages after returning means history was not loaded twice.
        assertEquals(2, messages(chat).getAdapter().getItemCount());
        send(chat, "See you");
        // Waiting for at least three and then asserting exactly three catches a new message
        // delivered twice.
        waitUntil(() -> messages(chat).getAdapter().getItemCount() >= 3);
        frame();
        assertEquals(3, messages(chat).getAdapter().getItemCount());
    }

    @Test
    public void bothUsersMeetInTheSameChat() throws Exception {
        LoginResponse first = newUser("Ira Sen", "Female", "Male");
        LoginResponse second = newUser("Jay Sen", "Male", "Female");
        match(first, second);
        ChatFragment chat = openChat(startMain(first), "Jay Sen");
        send(chat, "Coffee?");
        waitUntil(() -> messages(chat).getAdapter().getItemCount() == 1);

        // The second user opens the chat from their own session and sees the first user's message.
        ChatFragment reply = openChat(startMain(second), "Ira Sen");
        RecyclerView list = messages(reply);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        frame();
        assertEquals("Coffee?", bubbleText(list, 0));
        // For the receiver the message takes the friend's bubble type 2.
        assertEquals(2, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void friendProfileShowsThePicturesAndBlockingRemovesTheUser() throws Exception {
        LoginResponse me = newUser("Gita Rao", "Female", "Male");
        LoginResponse friend = newUser("Hari Rao", "Male", "Female");
        match(me, friend);
        // One added picture shows as one child in the images layout.
        addPicture(friend);
        MainActivity activity = startMain(me);
        row(matchList(activity), "Hari Rao").findViewById(R.id.imageViewUser).performClick();
        Fragment profile = shownFragment(activity);
        View view = profile.requireView();
        waitUntil(() -> ((LinearLayout) view.findViewById(R.id.layoutImages)).getChildCount() == 1
                && ((TextView) view.findViewById(R.id.textViewProfessionAndYear)).length() > 0);
        // The profile line shows the age followed by Year.
        assertEquals("27 Year", ((TextView) view.findViewById(R.id.textViewProfessionAndYear)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.buttonBlock).getVisibility());

        view.findViewById(R.id.buttonBlock).performClick();
        waitForToast("User blocked");
        List<GetSwipeUserResponse> swipeable = api(DashboardApi.class).getSwipeUserList(me.getUserID(), "Male").execute().body();
        // After blocking, the friend is neither offered as a swipe card nor listed among the
        // matches.
        assertFalse(swipeable.stream().anyMatch(user -> user.getUserId().equals(friend.getUserID())));
        assertEquals(0, api(DashboardApi.class).getMatchedSwipeUserList(me.getUserID()).execute().body().size());
    }

    @Test
    public void aFailedBlockReportsIt() throws Exception {
        MainActivity activity = startMain(newUser("Uma Roy", "Female", "Male"));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FriendProfileFragment.Companion.newInstance(987_654L, true)).commit();
        Fragment profile = shownFragment(activity);
        profile.requireView().findViewById(R.id.buttonBlock).performClick();
        waitForToast("Something went wrong");
        // After a failed block the profile stays on screen.
        assertTrue(shownFragment(activity) instanceof FriendProfileFragment);
    }
}
