package com.quavanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quavanor.ui.splash.StartupDemoActivity;

import org.junit.Test;

public class SignInJobsTest extends AppTest {

    @Test
    public void launcherWithoutStoredUserOpensOnboarding() throws Exception {
        Activity splash = launchApp();
        assertEquals(StartupDemoActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
