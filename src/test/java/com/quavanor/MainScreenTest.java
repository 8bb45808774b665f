/*
 * Robolectric tests that drive the main dashboard screen: drawer navigation, the swipe card stack
 * and its coin cost, the low-coin stop, the mapping of interests onto the swipe query, shake
 * matching, the once-a-day coin claim and the dialog that completes a missing gender. Each test
 * creates users through the AppTest helpers, signs one in with startMain, then acts on views. It
 * then waits on request counts, stored SharedPref login data, dialogs or toasts. The static
 * helpers at the top are shared: swipeDashboardTo pages the dashboard, cards and topCard read the
 * stack, and waitForSwipeAnswer holds each swipe until its coin total is stored before the next
 * one starts.
 */
package com.quavanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavanor.api.DashboardApi;
import com.quavanor.api.ProfileApi;
import com.quavanor.api.ProviderResult;
import com.quavanor.api.request.UserMatchRequest;
import com.quavanor.api.response.GetSwipeUserResponse;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.data.DashboardProvider;
import com.quavanor.model.livedata.CoinLiveData;
import com.quavanor.ui.chat.ChatFragment;
import com.quavanor.ui.coinbank.CoinBankFragment;
import com.quavanor.ui.dashboard.MainActivity;
import com.quavanor.ui.dashboard.shake.NewMatchActivity;
import com.quavanor.ui.mymatches.MyMatchFragment;
import com.quavanor.ui.profile.ProfileFragment;
import com.quavanor.ui.profile.editprofile.EditProfileFragmentDialog;
import com.quavanor.ui.profile.friendprofile.FriendProfileFragment;
import com.quavanor.ui.share.ShareFragment;
import com.quavanor.utils.SharedPref;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Every test runs on a 400dp by 1000dp screen; the drag in the swipe test moves by fractions of
 * the stack width, so its distances scale with this size.
 */
@Config(qualifiers = "w400dp-h1000dp")
public class MainScreenTest extends AppTest {

    static void swipeDashboardTo(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.viewPagerDashboard)).setCurrentItem(page, false);
        frame();
    }

    static CardStackView cards(MainActivity activity) {
        return activity.findViewById(R.id.cardStackView);
    }

    static GetSwipeUserResponse topCard(MainActivity activity) {
        CardStackView stack = cards(activity);
        // getTopPosition is the adapter index of the card on top, so indexing the adapter's list
        // with it gives the user that the next button press or drag acts on.
        int top = ((CardStackLayoutManager) stack.getLayoutManager()).getTopPosition();
        return ((com.quavanor.ui.dashboard.swipe.CardStackAdapter) stack.getAdapter()).getSpots().get(top);
    }

    static void like(long from, long to) throws IOException {
        // Status 1 is a like; the swipe test also checks 2 for a super like and 3 for a skip or a
        // left drag.
        api(DashboardApi.class).swipeUser(from, to, 1).execute();
    }

    static String swipeRequest(long from, long to, int status) {
        // The parameter order must match the sent query exactly, since the string is compared as a
        // request path.
        return "User/SwipeUser?fromuserId=" + from + "&touserId=" + to + "&status=" + status;
    }

    /** Waits until the swipe has reached the stand-in and the app has stored the coins that it
     * answered, so that no earlier answer can land after a later one. Returns those coins. */
    static long waitForSwipeAnswer(MainActivity activity, long from, long to, int status) throws IOException {
        // Equality with 1 requires that this pair and status were swiped exactly once in the test;
        // a second identical swipe would never satisfy it.
        waitUntil(() -> requests(swipeRequest(from, to, status)) == 1);
        long coins = api(ProfileApi.class).getUserProfile(from).execute().body().getCoins();
        waitUntil(() -> new SharedPref(activity).getLoginData().getCoins() == coins);
        return coins;
    }

    @Test
    public void drawerShowsTheUserAndEachEntryOpensWhatItNames() throws Exception {
        // The second argument is the gender and the third the interest, as the gender dialog tests
        // show by passing null as the second.
        LoginResponse user = newUser("Sara Iyer", "Female", "Male");
        MainActivity activity = startMain(user);
        assertEquals("Sara Iyer", ((TextView) activity.findViewById(R.id.textView_userName)).getText().toString());
        assertEquals(user.getProfessionName(), ((TextView) activity.findViewById(R.id.textView_profession)).getText().toString());
        assertNotNull(user.getProfessionName());

        // Entries are addressed by position: 1 my matches, 2 profile, 3 coin bank, 4 the about
        // dialog, 5 share, 6 the entry that finishes the activity, and 0 back to the dashboard;
        // the path names the request that entry's screen loads.
        tapDrawerEntry(activity, 1, "User/MatchSwipeUser");
        assertTrue(shownFragment(activity) instanceof MyMatchFragment);
        assertEquals(activity.getString(R.string.nav_my_matches), activity.getSupportActionBar().getTitle().toString());
        tapDrawerEntry(activity, 2, "User/GetProfileImages");
        assertTrue(shownFragment(activity) instanceof ProfileFragment);
        tapDrawerEntry(activity, 3, "User/GetProfile?");
        assertTrue(shownFragment(activity) instanceof CoinBankFragment);
        assertEquals(activity.getString(R.string.nav_coin_bank), activity.getSupportActionBar().getTitle().toString());
        tapDrawerEntry(activity, 5);
        assertTrue(shownFragment(activity) instanceof ShareFragment);
        // Entry 0 removes the shown fragment, so shownFragment returns null and the dashboard
        // layout is visible again.
        tapDrawerEntry(activity, 0);
        assertNull(shownFragment(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutDashboard).getVisibility());
        assertEquals(activity.getString(R.string.nav_dashboard), activity.getSupportActionBar().getTitle().toString());

        tapDrawerEntry(activity, 4);
        assertEquals(activity.getString(R.string.about_us_text), dialogText(R.id.dialogMessage));

        // The coin count lives in a shared live data singleton as a string; the toolbar text only
        // follows after frame() runs the observers.
        CoinLiveData.INSTANCE.setCoins("42");
        frame();
        assertEquals("42", ((TextView) activity.findViewById(R.id.textViewCoins)).getText().toString());

        tapDrawerEntry(activity, 6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeCardsComeForTheInterestAndAMutualLikeOpensTheMatch() throws Exception {
        // She is a woman interested in men, so men interested in women should be offered and the
        // woman left out; four men in total give enough distinct cards for the swipes below.
        LoginResponse me = newUser("Pooja Menon", "Female", "Male");
        LoginResponse man = newUser("Arjun Rao", "Male", "Female");
        LoginResponse woman = newUser("Divya Rao", "Female", "Male");
        for (int i = 0; i < 3; i++) newUser("Man " + i, "Male", "Female");
        MainActivity activity = startMain(me);
        swipeDashboardTo(activity, 1);
        // Cards arrive asynchronously; frame() then lays them out so topCard and clicks see them.
        waitUntil(() -> cards(activity).getAdapter().getItemCount() > 0);
        frame();
        List<Long> shown = new ArrayList<>();
        for (GetSwipeUserResponse card : ((com.quavanor.ui.dashboard.swipe.CardStackAdapter) cards(activity).getAdapter()).getSpots()) {
            shown.add(card.getUserId());
        }
        assertTrue(shown.contains(man.getUserID()));
        assertFalse(shown.contains(woman.getUserID()));

        // skip, rewind, super like, a drag to the left: each swipe reaches the stand-in with its code
        long skipped = topCard(activity).getUserId();
        click(activity, R.id.skip_button);
        waitForSwipeAnswer(activity, me.getUserID(), skipped, 3);
        frame();
        click(activity, R.id.rewind_button); // the skipped card comes back
        frame();
        assertEquals(skipped, (long) topCard(activity).getUserId());
        // After the rewind the top card is the skipped user again, so the super like goes to the
        // same user with status 2, and waitForSwipeAnswer's count of one still holds.
        long superLiked = topCard(activity).getUserId();
        click(activity, R.id.superLikeButton);
        waitForSwipeAnswer(activity, me.getUserID(), superLiked, 2);
        frame();
        long dragged = topCard(activity).getUserId();
        CardStackView stack = cards(activity);
        // The drag is a DOWN at the stack centre, MOVEs to 40% and 80% of the width leftward, then
        // an UP, 20 ms apart; it is recorded with the skip code 3.
        long now = SystemClock.uptimeMillis();
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x - stack.getWidth() * 0.4f, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x - stack.getWidth() * 0.8f, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x - stack.getWidth() * 0.8f, y, 0));
        waitForSwipeAnswer(activity, me.getUserID(), dragged, 3);
        frame();

        // the next card's user already liked me: liking back is a match
        GetSwipeUserResponse next = topCard(activity);
        // The other user likes first, so this like completes a mutual match and the app starts the
        // match screen.
        like(next.getUserId(), me.getUserID());
        click(activity, R.id.like_button);
        // The activity is not really launched; the test takes the started intent and builds the
        // popup from it below.
        Intent match = waitForNextActivity(activity);
        assertEquals(NewMatchActivity.class.getName(), match.getComponent().getClassName());
        long coinsLeft = waitForSwipeAnswer(activity, me.getUserID(), next.getUserId(), 1);
        // Only the four swipe requests cost a coin each, so the rewind leaves the count unchanged.
        assertEquals(25 - 4, coinsLeft); // the daily 5 on top of 20, less four swipes

        NewMatchActivity popup = Robolectric.buildActivity(NewMatchActivity.class, match).setup().get();
        assertEquals(next.getFullName() + ", " + next.getAge(), ((TextView) popup.findViewById(R.id.textViewName)).getText().toString());
        // The notification icon finishes the popup and shows a ChatFragment in the main activity,
        // with the matched user's id as the int argument friend_id.
        popup.findViewById(R.id.imageView_notification).performClick();
        assertTrue(popup.isFinishing());
        Fragment chat = shownFragment(activity);
        assertTrue(chat instanceof ChatFragment);
        // getUserId returns a Long, so intValue makes it comparable to the int argument.
        assertEquals(next.getUserId().intValue(), chat.requireArguments().getInt("friend_id"));
    }

    @Test
    public void swipeInfoButtonOpensTheProfile() throws Exception {
        LoginResponse me = newUser("Anita Bose", "Female", "Male");
        newUser("Rohit Sen", "Male", "Female");
        MainActivity activity = startMain(me);
        swipeDashboardTo(activity, 1);
        waitUntil(() -> cards(activity).getAdapter().getItemCount() > 0);
        frame();
        CardStackView stack = cards(activity);
        // The test takes the last child of the stack as the top card's view.
        View topView = stack.getChildAt(stack.getChildCount() - 1);
        topView.findViewById(R.id.info).performClick();
        assertTrue(shownFragment(activity) instanceof FriendProfileFragment);
    }

    @Test
    public void fewerThanThreeCoinsStopsSwipingAndRefillOpensTheCoinBank() throws Exception {
        LoginResponse me = newUser("Isha Kapoor", "Female", "Male");
        LoginResponse other = newUser("Vikram Jain", "Male", "Female");
        newUser("Aman Jain", "Male", "Female");
        api(DashboardApi.class).claimCoin(me.getUserID()).execute(); // today's coins: 25
        // Twenty-two skips take the 25 coins down to 3, and setCoins(3) makes the stored login
        // agree with that.
        for (int i = 0; i < 22; i++) api(DashboardApi.class).swipeUser(me.getUserID(), other.getUserID(), 3).execute();
        me.setCoins(3);
        MainActivity activity = startMain(me);
        swipeDashboardTo(activity, 1);
        waitUntil(() -> cards(activity).getAdapter().getItemCount() > 0);
        frame();
        CardStackLayoutManager manager = (CardStackLayoutManager) cards(activity).getLayoutManager();
        // A non-empty set of directions means the stack still accepts swipes.
        assertFalse(manager.getCardStackSetting().directions.isEmpty());

        // One more skip leaves 2 coins, below three, so the stack drops all its directions and the
        // recharge dialog appears.
        click(activity, R.id.skip_button);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(manager.getCardStackSetting().directions.isEmpty());
        assertEquals(2, new SharedPref(activity).getLoginData().getCoins());
        assertEquals("Please recharge the coins to keep swiping and matching. ", dialogText(R.id.dialogMessage));
        // Confirming the dialog opens the coin bank.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertTrue(shownFragment(activity) instanceof CoinBankFragment);
    }

    @Test
    public void dashboardProviderMapsTheInterest() {
        SharedPref sharedPref = new SharedPref(RuntimeEnvironment.getApplication());
        DashboardProvider provider = new DashboardProvider(api(DashboardApi.class), sharedPref);
        // Each pair is the stored interest and the value expected in the query: Men and Others are
        // singularised, Female and Woman become Women, and Anyone sends an empty value.
        String[][] cases = {{"Men", "Male"}, {"Female", "Women"}, {"Woman", "Women"}, {"Others", "Other"}, {"Anyone", ""}};
        for (String[] c : cases) {
            LoginResponse user = new LoginResponse();
            // No user with this id is created; only the request the provider sends is checked, so
            // both callbacks are empty.
            user.setUserID(900_000L);
            user.setInterested(c[0]);
            sharedPref.setLoginData(user);
            // The expected path ends with a space after the interest value, so the match must
            // include it.
            String expected = "User/GetSwipeUser?userId=900000&intrested=" + c[1] + " ";
            // Counting from the value before the call makes each case check exactly one new
            // request, even though the same provider and user id are reused.
            long before = requests(expected);
            provider.getSwipeUserList(new ProviderResult<ArrayList<GetSwipeUserResponse>>() {
                @Override public void success(ArrayList<GetSwipeUserResponse> data) {}
                @Override public void failure(String error) {}
            });
            waitUntil(() -> requests(expected) == before + 1);
        }
    }

    static void shake(SensorManager sensors) {
        // Six accelerometer readings, 50 ms apart, swing x between +20 and -20 while y holds 9.8,
        // so the whole shake spans 250 ms of event time.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long time = SystemClock.elapsedRealtimeNanos();
        for (int i = 0; i < 6; i++) {
            SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{i % 2 == 0 ? 20f : -20f, 9.8f, 0f}).setTimestamp(time + i * 50_000_000L).build();
            // The shadow delivers each event to whatever listeners the activity has registered on
            // this manager.
            shadowOf(sensors).sendSensorEventToListeners(event);
        }
    }

    @Test
    public void shakeFindsTheOtherShakerAfterTheAnimationOrNoOne() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without an added accelerometer getDefaultSensor returns null, and the shake would have
        // no sensor to report.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LoginResponse other = newUser("Neha Gill", "Female", "Male");
        // The other user asks for a match first, so she is waiting when this user shakes.
        UserMatchRequest otherShakes = new UserMatchRequest();
        otherShakes.setUserId(other.getUserID());
        api(ProfileApi.class).getUserMatch(otherShakes).execute();

        MainActivity activity = startMain(newUser("Karan Gill", "Male", "Female"));
        long shakenAt = SystemClock.uptimeMillis();
        shake(sensors);
        // The animation view is shown at once on the shake, before any answer arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animationView).getVisibility());
        waitUntil(() -> {
            // Each check idles the main looper 100 ms, so the simulated clock moves forward until
            // the popup intent appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertTrue(SystemClock.uptimeMillis() - shakenAt >= 3000); // the animation runs 3 s first
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMatchActivity.class.getName(), match.getComponent().getClassName());
        NewMatchActivity popup = Robolectric.buildActivity(NewMatchActivity.class, match).setup().get();
        // The popup shows the matched user's name and age, joined by a comma.
        assertEquals("Neha Gill, 27", ((TextView) popup.findViewById(R.id.textViewName)).getText().toString());
        popup.findViewById(R.id.imageViewClose).performClick();
        assertTrue(popup.isFinishing());

        // nobody else is shaking now
        shake(sensors);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A second shake with no one waiting ends in this toast instead of a popup.
            return "No Match Found! Keep Shaking!".equals(ShadowToast.getTextOfLatestToast());
        });
        // The shake prompt is visible again after the failed search.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shakeView).getVisibility());
    }

    @Test
    public void leavingWhileMatchingEndsQuietly() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The activity is built through a controller instead of startMain, so the test can pause,
        // stop and destroy it itself.
        signIn(newUser("Mohan Lal", "Male", "Female"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null); // the daily coins are in
        // The count before the shake lets the next wait see that the shake's request went out.
        long asked = requests("User/UserMatch");
        shake(sensors);
        waitUntil(() -> requests("User/UserMatch") > asked);
        // The activity is torn down while its answer and the animation end are still pending.
        main.pause().stop().destroy();
        // the answer and the end of the animation come to a screen that is gone, and must not fail
        long until = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void dailyCoinsAreClaimedOncePerDay() throws Exception {
        LoginResponse user = newUser("Ritu Das", "Female", "Male");
        MainActivity activity = startMain(user);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("You have received 5 coins", dialogText(R.id.dialogMessage));
        // 25 is the 20 the new user starts with plus the 5 just claimed.
        assertEquals(25, new SharedPref(activity).getLoginData().getCoins());
        // The count after the first claim is the baseline the second launch must not raise.
        long claims = requests("User/ClaimCoin?userid=" + user.getUserID());

        // A second launch on the same day sends no further claim.
        Robolectric.buildActivity(MainActivity.class).setup();
        frame();
        assertEquals(claims, requests("User/ClaimCoin?userid=" + user.getUserID()));
    }

    @Test
    public void aProfileWithoutGenderIsCompletedInTheDialog() throws Exception {
        // A null gender makes the app open the edit profile dialog, found by the class's simple
        // name as its tag.
        LoginResponse user = newUser("Sam Roy", null, "Female");
        MainActivity activity = startMain(user);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(EditProfileFragmentDialog.class.getSimpleName()) != null);
        EditProfileFragmentDialog dialog = (EditProfileFragmentDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(EditProfileFragmentDialog.class.getSimpleName());
        View form = dialog.requireView();
        ((EditText) form.findViewById(R.id.editTextJobTitle)).setText("Chef");

        long updates = requests("User/UpdateProfile");
        form.findViewById(R.id.buttonUpdate).performClick();
        // Without a gender, update is refused with a toast and no request goes out.
        waitForToast("Please select gender");
        assertEquals(updates, requests("User/UpdateProfile"));

        // Choosing male and updating sends exactly one request, and the stored login then holds
        // the gender.
        form.findViewById(R.id.radio_male).performClick();
        form.findViewById(R.id.buttonUpdate).performClick();
        waitUntil(() -> "Male".equals(new SharedPref(activity).getLoginData().getGender()));
        assertEquals(updates + 1, requests("User/UpdateProfile"));
    }

    @Test
    public void aGenderTheServerHoldsCountsAsChosenInTheDialog() throws Exception {
        LoginResponse user = newUser("Tia Roy", "Female", "Male");
        user.setGender(null); // the stored sign-in has none
        MainActivity activity = startMain(user);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(EditProfileFragmentDialog.class.getSimpleName()) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(EditProfileFragmentDialog.class.getSimpleName()).requireView();
        // The female option is already checked from the gender held by the server, so update
        // succeeds without a choice.
        assertTrue(((RadioButton) form.findViewById(R.id.radio_female)).isChecked());
        form.findViewById(R.id.buttonUpdate).performClick();
        waitUntil(() -> "Female".equals(new SharedPref(activity).getLoginData().getGender()));
    }
}
