/*
 * Robolectric tests of the profile screen in MainActivity and of the edit form reached from it,
 * each starting from a new user created through ProfileApi and the inherited AppTest helpers. The
 * static helpers set up each test: openProfile or profileBeforeItsPictures shows the
 * ProfileFragment, openEdit taps its edit icon to reach EditProfileFragment, and loadedSlot waits
 * for a picture slot to be ready. The tests check what the screens show against what the backend
 * returns through ProfileApi. They also read request counts by path before and after an action to
 * prove what was or was not sent again.
 */
package com.quavanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quavanor.api.ProfileApi;
import com.quavanor.api.request.UpdateUserProfileRequest;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.api.response.UserProfileResponse;
import com.quavanor.ui.dashboard.MainActivity;
import com.quavanor.ui.profile.ProfileFragment;
import com.quavanor.ui.profile.ZoomImageFragment;
import com.quavanor.ui.profile.editprofile.EditProfileFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The qualifiers give every test in this class the same tall 400 by 1000 dp screen.
 */
@Config(qualifiers = "w400dp-h1000dp")
public class ProfileTest extends AppTest {

    /**
     * Reads the user's picture URLs straight from the backend, synchronously through Retrofit's
     * execute, so a test can compare the screen with what is stored; body() is the parsed list.
     */
    static List<String> pictures(LoginResponse user) throws IOException {
        return api(ProfileApi.class).getUserProfileImages(user.getUserID()).execute().body();
    }

    /**
     * Taps drawer entry 2 and casts whatever fragment is then shown; if another screen is on top
     * the cast throws ClassCastException.
     */
    static ProfileFragment openProfile(MainActivity activity) {
        tapDrawerEntry(activity, 2, "User/GetProfileImages");
        return (ProfileFragment) shownFragment(activity);
    }

    /** Opens the profile and runs one task at a time up to the profile's answer: the pictures' answer is not in yet. */
    static ProfileFragment profileBeforeItsPictures(MainActivity activity, String name) {
        // Unlike openProfile, this opens the entry without waiting, so the fragment's work is
        // still queued on the main looper.
        openDrawerEntryAtOnce(activity, 2);
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Runs main-looper tasks one at a time until the name field shows the expected name,
        // giving up after 15 seconds; when the queue is idle it yields so network threads can post
        // their answers. When the deadline passes the profile is returned anyway, so callers see
        // whatever state was reached.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!name.equals(text(profile.requireView(), R.id.textViewName)) && System.currentTimeMillis() < deadline) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.yield();
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return profile;
    }

    /**
     * The click replaces the profile with the edit form; frame() runs before returning so the
     * form's views are settled when tests type into them.
     */
    static EditProfileFragment openEdit(MainActivity activity, ProfileFragment profile) {
        profile.requireView().findViewById(R.id.imageViewEdit).performClick();
        EditProfileFragment edit = (EditProfileFragment) shownFragment(activity);
        frame();
        return edit;
    }

    /** Waits until the slot's picture has loaded (its button is enabled again). */
    static View loadedSlot(View form, int slotId) {
        // The add button sits inside the slot's included layout, hence the two lookups; waitUntil
        // calls the lambda repeatedly, advancing the UI with frame() each time, until the button
        // reports enabled.
        View button = form.findViewById(slotId).findViewById(R.id.image_view_add);
        waitUntil(() -> {
            frame();
            return button.isEnabled();
        });
        return button;
    }

    @Test
    public void profileShowsTheUserAndZoomsThePicture() throws Exception {
        // Job title and age are stored through the API before the main screen starts, so the
        // profile's first load already has them; the expected text joins them as title, comma, age
        // and Year.
        LoginResponse me = newUser("Priya Das", "Female", "Male");
        UpdateUserProfileRequest update = new UpdateUserProfileRequest();
        update.setUserID(me.getUserID());
        update.setJobTitle("Chef");
        update.setAge(27);
        api(ProfileApi.class).updateUserProfile(update).execute();
        addPicture(me);
        MainActivity activity = startMain(me);

        ProfileFragment profile = openProfile(activity);
        View view = profile.requireView();
        assertEquals("Priya Das", text(view, R.id.textViewName));
        assertEquals(me.getReferralCode(), text(view, R.id.textViewReferralCode));
        assertEquals("Chef, 27 Year", text(view, R.id.textViewProfessionAndYear));

        // The GetProfile count is taken before zooming so the equality after going back proves
        // that returning from the zoom does not fetch the profile again.
        long loads = requests("User/GetProfile?");
        view.findViewById(R.id.imageViewUser).performClick();
        Fragment zoom = shownFragment(activity);
        assertTrue(zoom instanceof ZoomImageFragment);
        // The zoom screen must receive the first picture URL under the image_url argument, in the
        // order the backend lists them.
        assertEquals(pictures(me).get(0), zoom.requireArguments().getString("image_url"));
        activity.onBackPressed();
        frame();
        // assertSame checks that the very same fragment instance is back on top, not a newly
        // created one.
        assertSame(profile, shownFragment(activity));
        assertEquals(loads, requests("User/GetProfile?"));

        Fragment edit = openEdit(activity, profile);
        assertEquals("Chef", ((EditText) edit.requireView().findViewById(R.id.editTextJobTitle)).getText().toString());
    }

    @Test
    public void leavingTheProfileBeforeItsAnswersEndsQuietly() throws Exception {
        // Each leave happens while an answer is still pending; waitUntil(loaded) then lets the
        // late answer arrive with no profile screen to show it, and the test passes if nothing
        // throws.
        LoginResponse me = newUser("Lata Iyer", "Female", "Male");
        MainActivity activity = startMain(me);
        FragmentManager screens = activity.getSupportFragmentManager();
        openDrawerEntryAtOnce(activity, 2);
        leave(activity); // before the profile's answer
        waitUntil(AppTest::loaded);

        profileBeforeItsPictures(activity, "Lata Iyer");
        leave(activity); // before the pictures' answer, a failure for a user with none
        waitUntil(AppTest::loaded);

        // With a picture stored, the pictures' answer now succeeds; tapping edit before it arrives
        // and executing the transaction at once checks the switch to the edit form, and the late
        // answer is then let in with the edit form on top.
        addPicture(me);
        ProfileFragment profile = profileBeforeItsPictures(activity, "Lata Iyer");
        profile.requireView().findViewById(R.id.imageViewEdit).performClick();
        screens.executePendingTransactions();
        assertTrue(screens.findFragmentById(R.id.fragment_container) instanceof EditProfileFragment);
        waitUntil(AppTest::loaded);
    }

    @Test
    public void profileWithoutJobTitleShowsTheAgeAlone() throws Exception {
        // Without a job title, the comma and title are dropped and only the age with Year remains.
        ProfileFragment profile = openProfile(startMain(newUser("Tina Paul", "Female", "Male")));
        assertEquals("27 Year", text(profile.requireView(), R.id.textViewProfessionAndYear));
    }

    @Test
    public void profileOfAnUnknownUserShowsTheFailure() {
        // The user is built locally with an id the backend does not know, so the profile request
        // fails and the backend's message appears as a toast.
        LoginResponse ghost = new LoginResponse();
        ghost.setUserID(987_654L);
        ghost.setGender("Male");
        tapDrawerEntry(startMain(ghost), 2);
        waitForToast("User id or password is incorrect");
    }

    @Test
    public void editedFieldsAndAPictureFromTheDeviceAreSavedAndShown() throws Exception {
        LoginResponse me = newUser("Rhea Kaur", "Female", "Male");
        MainActivity activity = startMain(me);
        ProfileFragment profile = openProfile(activity);
        EditProfileFragment edit = openEdit(activity, profile);
        View form = edit.requireView();
        type(form.findViewById(R.id.editTextJobTitle), "Pilot");
        type(form.findViewById(R.id.editTextAbout), "Loves flying");
        type(form.findViewById(R.id.editTextAge), "31");

        // Slot 1's add button must start a GET_CONTENT picker for a result rather than a plain
        // activity.
        form.findViewById(R.id.profileImage1).findViewById(R.id.image_view_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real file under the app's files dir is handed back as the picker's result through a
        // file URI.
        File onDevice = new File(activity.getFilesDir(), "holiday.png");
        Files.copy(PICTURE_FILE, onDevice.toPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(onDevice)));
        // The slot's button stays disabled while the picked picture loads, so the save waits until
        // it is enabled again.
        loadedSlot(form, R.id.profileImage1);

        // The save must send exactly one upload, after which the backend holds one picture for
        // this new user.
        long uploads = requests("User/UploadProfileImage");
        form.findViewById(R.id.buttonSave).performClick();
        waitForToast("Profile updated");
        assertEquals(uploads + 1, requests("User/UploadProfileImage"));
        assertEquals(1, pictures(me).size());

        // The app returns to the same profile fragment, which must show the edited title and age;
        // About is not on that screen, so it is checked against the backend instead.
        waitUntil(() -> shownFragment(activity) == profile && "Pilot, 31 Year".equals(text(profile.requireView(), R.id.textViewProfessionAndYear)));
        UserProfileResponse saved = api(ProfileApi.class).getUserProfile(me.getUserID()).execute().body();
        assertEquals("Loves flying", saved.getAbout());
    }

    @Test
    public void removingAPictureAsksFirst() throws Exception {
        LoginResponse me = newUser("Sonal Shah", "Female", "Male");
        addPicture(me);
        MainActivity activity = startMain(me);
        EditProfileFragment edit = openEdit(activity, openProfile(activity));
        View form = edit.requireView();
        // Tapping a slot that already holds a loaded picture asks for confirmation instead of
        // opening the picker.
        loadedSlot(form, R.id.profileImage1).performClick();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.remove_image_confirmation), dialogText(android.R.id.message));
        // Confirming and then saving leaves the backend with no pictures for this user.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.buttonSave).performClick();
        waitForToast("Profile updated");
        assertEquals(0, pictures(me).size());
    }

    @Test
    public void aFailedUpdateReportsIt() throws Exception {
        MainActivity activity = startMain(newUser("Vera Lal", "Female", "Male"));
        // The edit form is placed directly with a profile whose user id the backend does not know,
        // skipping the profile screen, so the save fails and the failure toast appears.
        UserProfileResponse unknown = new UserProfileResponse();
        unknown.setUserID(987_654L);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, EditProfileFragment.Companion.newInstance(unknown)).commit();
        EditProfileFragment edit = (EditProfileFragment) shownFragment(activity);
        frame();
        edit.requireView().findViewById(R.id.buttonSave).performClick();
        waitForToast("Something went wrong");
    }
}
