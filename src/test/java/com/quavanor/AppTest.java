package com.quavanor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.api.LoginSignupApi;
import com.quavanor.api.ProfileApi;
import com.quavanor.api.request.GetOTPRequest;
import com.quavanor.api.request.SignUpRequest;
import com.quavanor.api.request.VerifyOTPRequest;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.api.response.SignUpResponse;
import com.quavanor.app.ApplicationModule;
import com.quavanor.backend.BackendServer;
import com.quavanor.ui.dashboard.MainActivity;
import com.quavanor.utils.SharedPref;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the app under Robolectric against the REST stand-in, started once on a free loopback port.
 * Its state outlives a test, so every test makes its own users.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final BackendServer BACKEND = new BackendServer();
    private static final AtomicLong NEXT = new AtomicLong(System.nanoTime() % 100_000_000L);

    static {
        // a spinner selection fires its listener after layout, with the selected view, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        BACKEND.start(0);
    }

    @Before
    public void pointAppAtBackend() {
        System.setProperty(ApplicationModule.API_URL_PROPERTY, BACKEND.baseUrl());
        // Robolectric starts no content provider of the manifest; a device starts Picasso's
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets every screen finish loading (each shows a progress dialog until its answer is in), so
     * that no answer reaches a screen of the next test. */
    @After
    public void finishLoading() {
        waitUntil(AppTest::loaded);
    }

    protected static boolean loaded() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Idles the main looper until the condition holds, for network answers among others. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("condition not met in time");
            Thread.yield();
        }
    }

    /** Starts the manifest's launcher activity, as the device's launcher does. */
    protected static Activity launchApp() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    protected static Intent waitForNextActivity(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** How many requests for that endpoint the stand-in has answered. */
    protected static long requests(String endpoint) {
        return BACKEND.log().stream().filter(line -> line.contains(" /" + endpoint)).count();
    }

    protected static String uniqueEmail() {
        return "user" + NEXT.incrementAndGet() + "@mail.test";
    }

    protected static String uniqueMobile() {
        return String.format("9%09d", NEXT.incrementAndGet() % 1_000_000_000L);
    }

    /** The app's own API, called from the test to set up other users. */
    protected static <T> T api(Class<T> type) {
        return new Retrofit.Builder().baseUrl(BACKEND.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(type);
    }

    /** The code the stand-in "sent" to that number, read from its log. */
    protected static String otpFor(String mobile) {
        List<String> log = BACKEND.log();
        Pattern pattern = Pattern.compile("OTP for " + mobile + ": (\\d+)");
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher matcher = pattern.matcher(log.get(i));
            if (matcher.find()) return matcher.group(1);
        }
        throw new AssertionError("no OTP for " + mobile);
    }

    /** A registered user with a verified mobile number, as the stand-in answers a login. */
    protected static LoginResponse newUser(String name, String gender, String interest, String password) throws IOException {
        SignUpRequest signUp = new SignUpRequest();
        signUp.setEmailID(uniqueEmail());
        signUp.setFullName(name);
        signUp.setPassword(password);
        signUp.setAge("27");
        signUp.setGender(gender);
        signUp.setIntrested(interest);
        signUp.setProfession(1);
        LoginSignupApi signupApi = api(LoginSignupApi.class);
        SignUpResponse created = signupApi.userSignUp(signUp).execute().body();
        assertNotNull(created);
        String mobile = uniqueMobile();
        GetOTPRequest otpRequest = new GetOTPRequest();
        otpRequest.setMobile(mobile);
        otpRequest.setUserid(created.getUserId());
        signupApi.getOTP(otpRequest).execute();
        VerifyOTPRequest verify = new VerifyOTPRequest();
        verify.setMobile(mobile);
        verify.setUserid(created.getUserId());
        verify.setOtp(otpFor(mobile));
        return signupApi.verifyOTP(verify).execute().body();
    }

    protected static LoginResponse newUser(String name, String gender, String interest) throws IOException {
        return newUser(name, gender, interest, "secret123");
    }

    /** A real PNG, as a picture on the device would be. */
    protected static final Path PICTURE_FILE = Paths.get("src/main/res/drawable/star_like.png");

    /** Uploads a picture for the user as the app's edit screen does. */
    protected static void addPicture(LoginResponse user) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userid", String.valueOf(user.getUserID()))
                .addFormDataPart("values", "[]")
                .addFormDataPart("file1", "me.png", RequestBody.create(MediaType.parse("image/png"), PICTURE_FILE.toFile()))
                .build();
        api(ProfileApi.class).uploadProfileImages(body).execute();
    }

    /** Stores the user as a finished sign-in does. */
    protected static void signIn(LoginResponse user) {
        new SharedPref(RuntimeEnvironment.getApplication()).setLoginData(user);
    }

    protected static MainActivity startMain(LoginResponse user) {
        signIn(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        frame();
        return activity;
    }

    /** Back at once, with no answer let in on the way. */
    protected static void leave(FragmentActivity activity) {
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Runs what a frame runs: pending layouts and short animations. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static Fragment shownFragment(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the entry and waits until the screen it opens has its answer from the stand-in. */
    protected static void tapDrawerEntry(MainActivity activity, int position, String endpoint) {
        long before = requests(endpoint);
        tapDrawerEntry(activity, position);
        waitUntil(() -> requests(endpoint) > before && loaded());
        frame();
    }

    /** Opens a drawer entry's screen at once, with no idling, so that its answers are not in yet. */
    protected static void openDrawerEntryAtOnce(MainActivity activity, int position) {
        activity.onLeftMenuDrawerSelected(activity.findViewById(R.id.drawer_recylerview), position);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    protected static void tapDrawerEntry(MainActivity activity, int position) {
        // apart from the last tap by more than the double-tap time, as a person's taps are
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView list = activity.findViewById(R.id.drawer_recylerview);
        View entry = list.getLayoutManager().findViewByPosition(position);
        tap(list, entry.getLeft() + entry.getWidth() / 2f, entry.getTop() + entry.getHeight() / 2f);
        frame();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
