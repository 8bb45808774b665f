/*
 * Robolectric tests of the sign-in flows: launcher, onboarding, login, signup, mobile
 * verification, OTP entry and password reset, run against a backend reached through LoginSignupApi
 * and the inherited AppTest helpers. Each test builds its activity with start, fills fields with
 * type and taps with click. It then checks the next started activity's class and extras, a field
 * error, a toast, or the user stored in SharedPref. Request counts per path, read before and after
 * an action, prove when nothing was sent. Users come from newUser or unverifiedUser, and OTP codes
 * are read back with otpFor rather than guessed.
 */
package com.quavanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavanor.api.LoginSignupApi;
import com.quavanor.api.request.GetOTPRequest;
import com.quavanor.api.request.LoginRequest;
import com.quavanor.api.request.SignUpRequest;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.api.response.SignUpResponse;
import com.quavanor.ui.authentication.LoginActivity;
import com.quavanor.ui.authentication.OTPActivity;
import com.quavanor.ui.authentication.SetPasswordActivity;
import com.quavanor.ui.authentication.SignupActivity;
import com.quavanor.ui.authentication.VerifyMobileActivity;
import com.quavanor.ui.dashboard.MainActivity;
import com.quavanor.ui.splash.StartupDemoActivity;
import com.quavanor.utils.SharedPref;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignInTest extends AppTest {

    /**
     * setup() drives create, start, post-create, resume and visible, so the returned activity is
     * ready for clicks.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The default intent names the activity's own class, as when the screen is opened directly.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Compares only the target class name of a started intent; a null intent, meaning nothing was
     * started, ends in an exception rather than an assertion message.
     */
    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Reads the signed-in user the app saved in SharedPref; the tests treat null as nobody signed
     * in.
     */
    private static LoginResponse storedUser() {
        return new SharedPref(RuntimeEnvironment.getApplication()).getLoginData();
    }

    /** A registered user whose mobile number is not verified yet. */
    private static SignUpResponse unverifiedUser(String email, String password) throws Exception {
        // Registers through the API without a mobile number, so the account exists but its mobile
        // is not verified; the age is sent as a string.
        SignUpRequest request = new SignUpRequest();
        request.setEmailID(email);
        request.setFullName("Nina Patel");
        request.setPassword(password);
        request.setAge("25");
        return api(LoginSignupApi.class).userSignUp(request).execute().body();
    }

    /** Fills in the login form and taps login. */
    private static LoginActivity login(String email, String password) {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.edit_text_email, email);
        type(activity, R.id.edit_text_password, password);
        click(activity, R.id.button_login);
        return activity;
    }

    /** Types into the OTP screens' hidden field one digit at a time at the cursor, as a keyboard does. */
    private static void typeDigits(Activity activity, String digits) {
        EditText hidden = activity.findViewById(R.id.pin_hidden_edittext);
        for (char digit : digits.toCharArray()) {
            // Each digit replaces the current selection, or is inserted at the cursor when nothing
            // is selected; Math.max turns a selection of -1, which the field reports when it has
            // none, into 0 so replace does not throw. Each digit is a separate edit, so the
            // field's watchers run once per digit.
            hidden.getText().replace(Math.max(0, hidden.getSelectionStart()), Math.max(0, hidden.getSelectionEnd()), String.valueOf(digit));
        }
    }

    private static String pinBoxes(Activity activity) {
        // Concatenates the four visible boxes, so empty ones drop out: with 1 and 2 typed the
        // result is 12, and with none it is the empty string.
        return ((TextView) activity.findViewById(R.id.pin_first_edittext)).getText().toString()
                + ((TextView) activity.findViewById(R.id.pin_second_edittext)).getText()
                + ((TextView) activity.findViewById(R.id.pin_third_edittext)).getText()
                + ((TextView) activity.findViewById(R.id.pin_forth_edittext)).getText();
    }

    /**
     * Requests a code straight through the API; the reset test passes null for the user id.
     */
    private static void requestOtp(String mobile, String userId) throws Exception {
        GetOTPRequest request = new GetOTPRequest();
        request.setMobile(mobile);
        request.setUserid(userId);
        api(LoginSignupApi.class).getOTP(request).execute();
    }

    @Test
    public void launcherWithoutStoredUserOpensOnboarding() throws Exception {
        // With no stored user, the launcher must start onboarding.
        assertOpened(StartupDemoActivity.class, shadowOf(launchApp()).getNextStartedActivity());
    }

    @Test
    public void launcherWithStoredUserOpensMainScreen() throws Exception {
        // signIn stores the user first, so the same launcher now goes straight to MainActivity.
        signIn(newUser("Asha Rao", "Female", "Male"));
        assertOpened(MainActivity.class, shadowOf(launchApp()).getNextStartedActivity());
    }

    @Test
    public void onboardingDotsFollowThePageAndLoginWithUserOpensLogin() {
        StartupDemoActivity activity = start(StartupDemoActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.linearLayoutDots);
        // The pager moves to page 1 on its own, so the test waits for that before reading the
        // dots; the current dot takes one color and the rest another, and setCurrentItem(2, false)
        // jumps without animation so the colors change at once.
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(3, dots.getChildCount());
        assertEquals(Color.parseColor("#FD3357"), ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        pager.setCurrentItem(2, false);
        assertEquals(Color.parseColor("#FD3357"), ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.parseColor("#e9e9e9"), ((TextView) dots.getChildAt(1)).getCurrentTextColor());

        click(activity, R.id.button_user_login);
        assertOpened(LoginActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onboardingSlideTimerEndsWithTheScreen() throws Exception {
        // Threads alive before setup are recorded so that exactly one new thread whose name starts
        // with Timer-, as java.util.Timer names its threads, can be attributed to the onboarding
        // screen.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<StartupDemoActivity> onboarding = Robolectric.buildActivity(StartupDemoActivity.class).setup();
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).collect(Collectors.toList());
        assertEquals(1, timers.size());
        // Taking the screen down through pause, stop and destroy must end the timer; join waits up
        // to 5 seconds for its thread to finish.
        onboarding.pause().stop().destroy();
        timers.get(0).join(5_000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void onboardingBackAsksBeforeLeaving() {
        StartupDemoActivity activity = start(StartupDemoActivity.class);
        // Back does not finish the screen but shows a confirmation dialog; the negative button
        // dismisses it, and idling the main looper lets the dismissal run before the checks.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the app ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void facebookButtonIsJoinedAndSocialLoginSignsIn() throws Exception {
        StartupDemoActivity activity = start(StartupDemoActivity.class);
        // the custom button clicks the LoginButton, which asks Facebook; its answer comes back
        // through onActivityResult to the registered callback
        click(activity, R.id.button_facebook_login);
        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started intent targets the Facebook SDK's own activity; returning RESULT_CANCELED
        // with no data leads to the Login Cancel toast.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        shadowOf(activity).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        waitForToast("Login Cancel");
        // Robolectric keeps a start for a result among the plain starts too; the next wait is for the login's
        shadowOf(activity).clearNextStartedActivities();

        // The social login method is private, so it is reached by reflection with three String
        // parameters; the test passes email, name and picture URL in that order.
        Method socialLogin = StartupDemoActivity.class.getDeclaredMethod("socialLoginAPiCall", String.class, String.class, String.class);
        socialLogin.setAccessible(true);
        String email = uniqueEmail();
        socialLogin.invoke(activity, email, "Ravi Kumar", "http://127.0.0.1/none.png");
        Intent verify = waitForNextActivity(activity);
        assertOpened(VerifyMobileActivity.class, verify);
        // A new social user still needs a mobile number, so the verify screen opens with a
        // positive user_id; 0 is the default when the extra is missing.
        long newUserId = verify.getLongExtra("user_id", 0);
        assertTrue(newUserId > 0);

        // a known e-mail signs in the same account again
        StartupDemoActivity again = start(StartupDemoActivity.class);
        socialLogin.invoke(again, email, "Ravi Kumar", "http://127.0.0.1/none.png");
        assertEquals(newUserId, waitForNextActivity(again).getLongExtra("user_id", 0));
    }

    @Test
    public void loginStoresTheUserAndOpensMainScreen() throws Exception {
        // newUser's fourth argument sets the password used here; after login the user id saved in
        // SharedPref must match the created one.
        LoginResponse user = newUser("Meera Shah", "Female", "Male", "password1");
        LoginActivity activity = login(user.getEmailID(), "password1");
        assertOpened(MainActivity.class, waitForNextActivity(activity));
        assertEquals(user.getUserID(), storedUser().getUserID());
    }

    @Test
    public void loginChecksTheEmailBeforeSending() {
        // An invalid address is flagged on the email field, and the authentication request count
        // stays the same.
        long before = requests("User/GetUserAuthentication");
        LoginActivity activity = login("not-an-email", "password1");
        assertEquals(activity.getString(R.string.email_validation_msg),
                ((EditText) activity.findViewById(R.id.edit_text_email)).getError().toString());
        assertEquals(before, requests("User/GetUserAuthentication"));
    }

    @Test
    public void loginWithWrongPasswordShowsTheProviderMessage() throws Exception {
        LoginResponse user = newUser("Kiran Das", "Male", "Female", "password1");
        // The backend's rejection message is shown as a toast, and nothing is stored.
        login(user.getEmailID(), "wrongpass");
        waitForToast("User id or password is incorrect");
        assertNull(storedUser());
    }

    @Test
    public void loginWithUnverifiedMobileGoesToVerifyMobile() throws Exception {
        String email = uniqueEmail();
        SignUpResponse created = unverifiedUser(email, "password1");
        LoginActivity activity = login(email, "password1");
        Intent next = waitForNextActivity(activity);
        assertOpened(VerifyMobileActivity.class, next);
        // Signup returns the user id as a string, so it is parsed before being compared with the
        // long extra.
        assertEquals(Long.parseLong(created.getUserId()), next.getLongExtra("user_id", 0));
    }

    @Test
    public void loginLinksToSignupAndForgotPassword() {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.button_signup);
        assertOpened(SignupActivity.class, shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.button_forgot_password);
        assertOpened(VerifyMobileActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheProviderReportsItAndSendsNothing() {
        // Clearing the active network info makes the app see no connection; the no-internet toast
        // appears and the authentication count does not change.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        long before = requests("User/GetUserAuthentication");
        LoginActivity activity = login("someone@mail.test", "password1");
        waitForToast(activity.getString(R.string.no_internet_connection));
        assertEquals(before, requests("User/GetUserAuthentication"));
    }

    private static SignupActivity filledSignup(String email) {
        SignupActivity activity = start(SignupActivity.class);
        Spinner professions = activity.findViewById(R.id.spinnerProfession);
        // The professions come from the backend, so the test waits until the adapter holds more
        // than its first entry, which is the prompt, before selecting position 2.
        waitUntil(() -> professions.getAdapter() != null && professions.getAdapter().getCount() > 1);
        assertEquals("Select Professions", professions.getAdapter().getItem(0).toString());
        professions.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the spinner out
        fillSignup(activity, email);
        return activity;
    }

    private static void fillSignup(SignupActivity activity, String email) {
        type(activity, R.id.name, "Tara Singh");
        type(activity, R.id.email, email);
        // The password, 9 characters, is above the 8 the form requires, and the confirmation
        // matches it.
        type(activity, R.id.editTextPassword, "password1");
        type(activity, R.id.editTextConfirmPassword, "password1");
        type(activity, R.id.editTextAge, "24");
    }

    @Test
    public void signupStoresTheTokenAndOpensVerifyMobile() {
        // A full, valid form registers the user, stores an AuthToken in SharedPref and moves to
        // mobile verification with the new positive user_id.
        SignupActivity activity = filledSignup(uniqueEmail());
        click(activity, R.id.button_signup);
        Intent next = waitForNextActivity(activity);
        assertOpened(VerifyMobileActivity.class, next);
        assertTrue(next.getLongExtra("user_id", 0) > 0);
        assertNotNull(new SharedPref(activity).getStringData("AuthToken"));
    }

    @Test
    public void signupReportsOnlyTheFirstFailingField() {
        // Validation stops at the first bad field: with a bad email and a 5-character password,
        // only the email gets an error. Once the email is valid the password error shows, the
        // mismatching confirmation is not reported yet, and no activity is started.
        SignupActivity activity = filledSignup("not-an-email");
        type(activity, R.id.editTextPassword, "short");
        click(activity, R.id.button_signup);
        EditText email = activity.findViewById(R.id.email);
        EditText password = activity.findViewById(R.id.editTextPassword);
        assertEquals("Please enter valid email", email.getError().toString());
        assertNull(password.getError());

        type(email, uniqueEmail());
        click(activity, R.id.button_signup);
        assertEquals("Password must have 8 characters or more.", password.getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.editTextConfirmPassword)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutTheProfessionListSignupAsksForAProfession() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is removed only while the screen starts, so the profession list cannot load;
        // it is restored before filling, so the toast comes from the missing profession, and no
        // registration is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SignupActivity activity = start(SignupActivity.class);
        waitUntil(AppTest::loaded);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        fillSignup(activity, uniqueEmail());
        long sent = requests("User/RegisterUser");
        click(activity, R.id.button_signup);
        waitForToast("Please choose valid profession.");
        assertEquals(sent, requests("User/RegisterUser"));
    }

    @Test
    public void theFormRegistrationIsSentAsAForm() throws Exception {
        // The call is only built, not executed, to check the URL and the form encoding; value(4)
        // reads the fifth encoded field, expected to carry the fifth argument.
        Request request = api(LoginSignupApi.class).registerUser("Tara Singh", uniqueEmail(), uniqueMobile(), "password1", "Female", "Male", 2).request();
        assertEquals(BACKEND.baseUrl() + "User/RegisterUser", request.url().toString());
        assertEquals("Female", ((FormBody) request.body()).value(4));
    }

    @Test
    public void unknownReferralCodeIsMarkedWhenLeavingTheField() {
        SignupActivity activity = filledSignup(uniqueEmail());
        EditText referral = activity.findViewById(R.id.referralCode);
        // The referral code is checked when its field loses focus: moving focus to the name field
        // starts a check that answers asynchronously, hence the wait for an error.
        referral.requestFocus();
        type(referral, "NOSUCH");
        activity.findViewById(R.id.name).requestFocus();
        waitUntil(() -> referral.getError() != null);
        assertEquals("Please enter valid referral code", referral.getError().toString());
    }

    @Test
    public void verifyMobileNeedsTenDigitsThenSendsTheCode() throws Exception {
        SignUpResponse created = unverifiedUser(uniqueEmail(), "password1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyMobileActivity.class)
                .putExtra("user_id", Long.parseLong(created.getUserId()));
        VerifyMobileActivity activity = start(VerifyMobileActivity.class, intent);
        EditText phone = activity.findViewById(R.id.edtPhoneNumber);
        // Nine digits are rejected on the field and the screen stays; a unique number then opens
        // the OTP screen with both the user id and the number, and a code now exists for that
        // number.
        type(phone, "987654321");
        click(activity, R.id.buttonNext);
        assertEquals(activity.getString(R.string.error_mobile_number), phone.getError().toString());

        String mobile = uniqueMobile();
        type(phone, mobile);
        click(activity, R.id.buttonNext);
        Intent next = waitForNextActivity(activity);
        assertOpened(OTPActivity.class, next);
        assertEquals(Long.parseLong(created.getUserId()), next.getLongExtra("user_id", 0));
        assertEquals(mobile, next.getStringExtra("mobile_number"));
        assertNotNull(otpFor(mobile));
    }

    @Test
    public void forgotPasswordNumberGoesToSetPassword() throws Exception {
        LoginResponse user = newUser("Dev Joshi", "Male", "Female");
        // Started with no user_id extra, the screen leads a known mobile number to
        // SetPasswordActivity with that number.
        VerifyMobileActivity activity = start(VerifyMobileActivity.class);
        type(activity, R.id.edtPhoneNumber, user.getMobile());
        click(activity, R.id.buttonNext);
        Intent next = waitForNextActivity(activity);
        assertOpened(SetPasswordActivity.class, next);
        assertEquals(user.getMobile(), next.getStringExtra("mobile_number"));
    }

    @Test
    public void otpBoxesFollowTheHiddenFieldAndTheRightCodeSignsIn() throws Exception {
        SignUpResponse created = unverifiedUser(uniqueEmail(), "password1");
        String mobile = uniqueMobile();
        // A code is requested first so firstCode is known and a wrong code can be chosen that
        // differs from it.
        requestOtp(mobile, created.getUserId());
        String firstCode = otpFor(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("user_id", Long.parseLong(created.getUserId())).putExtra("mobile_number", mobile);
        OTPActivity activity = start(OTPActivity.class, intent);

        // Typing 1 and 2 fills two boxes; a delete key on the hidden field removes the last digit
        // from both the field and the boxes, and typing 3 continues after the remaining 1.
        typeDigits(activity, "12");
        assertEquals("12", pinBoxes(activity));
        EditText hidden = activity.findViewById(R.id.pin_hidden_edittext);
        hidden.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("1", pinBoxes(activity));
        assertEquals("1", hidden.getText().toString());
        typeDigits(activity, "3");
        assertEquals("13", hidden.getText().toString());
        assertEquals("13", pinBoxes(activity));

        // a wrong code shows the stand-in's message and signs nobody in
        String wrong = firstCode.equals("0000") ? "1111" : "0000";
        // The field is cleared first so the four wrong digits replace 13 instead of being added to
        // it.
        hidden.setText("");
        typeDigits(activity, wrong);
        click(activity, R.id.buttonVerify);
        waitForToast("Invalid OTP");
        assertNull(storedUser());

        // resend: a new code, the boxes start empty
        long sent = requests("User/GetPhoneOTP");
        click(activity, R.id.buttonResendOtp);
        // The wait needs one more OTP request, loading finished and empty boxes, because the boxes
        // are cleared only when the resend's answer arrives.
        waitUntil(() -> requests("User/GetPhoneOTP") == sent + 1 && loaded() && pinBoxes(activity).isEmpty());

        hidden.setText(otpFor(mobile)); // pasted, or filled in by the keyboard, in one change
        // otpFor is read again because the resend replaced the first code.
        assertEquals(otpFor(mobile), pinBoxes(activity));
        click(activity, R.id.buttonVerify);
        // A correct code signs the user in: the stored user carries this number and is marked
        // verified.
        assertOpened(MainActivity.class, waitForNextActivity(activity));
        assertEquals(mobile, storedUser().getMobile());
        assertTrue(storedUser().isVerifiedMobileNumber());
    }

    @Test
    public void resetPasswordChecksTheFormAndTheNewPasswordLogsIn() throws Exception {
        LoginResponse user = newUser("Leela Nair", "Female", "Male", "oldpassword");
        // A code is requested first so otpFor has an old value that the resend's code must differ
        // from.
        requestOtp(user.getMobile(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("mobile_number", user.getMobile());
        SetPasswordActivity activity = start(SetPasswordActivity.class, intent);

        click(activity, R.id.buttonResendOtp);
        String sentCode = waitForNewOtp(user.getMobile(), otpFor(user.getMobile()));
        waitUntil(AppTest::loaded); // the resend's answer clears the boxes
        // Only three of the four digits are entered, so verify stops with the enter-OTP toast;
        // after the fourth, mismatching passwords are flagged on the confirm field.
        typeDigits(activity, sentCode.substring(0, 3));
        click(activity, R.id.buttonVerify);
        waitForToast("Please enter OTP");

        typeDigits(activity, sentCode.substring(3));
        type(activity, R.id.editTextPassword, "newpassword");
        type(activity, R.id.editTextConfirmPassword, "otherpassword");
        click(activity, R.id.buttonVerify);
        assertEquals("Confirm password do not match",
                ((EditText) activity.findViewById(R.id.editTextConfirmPassword)).getError().toString());

        // With matching passwords the reset returns to login, and the direct API login with the
        // new password proves the backend saved it.
        type(activity, R.id.editTextConfirmPassword, "newpassword");
        click(activity, R.id.buttonVerify);
        assertOpened(LoginActivity.class, waitForNextActivity(activity));

        LoginRequest login = new LoginRequest();
        login.setEmailId(user.getEmailID());
        login.setPassword("newpassword");
        assertEquals(user.getUserID(), api(LoginSignupApi.class).userLogin(login).execute().body().getUserID());
    }

    /** The resend answers asynchronously: waits until the stand-in has sent a code other than the old one. */
    private static String waitForNewOtp(String mobile, String old) {
        // A one-element array lets the lambda keep the last code it read, since a local captured
        // by a lambda must be effectively final; polling ends when that code differs from old, and
        // it is returned.
        String[] code = new String[1];
        waitUntil(() -> !(code[0] = otpFor(mobile)).equals(old));
        return code[0];
    }
}
