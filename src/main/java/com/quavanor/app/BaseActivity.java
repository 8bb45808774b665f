/*
 * Base screen that, during onCreate, asks the App's Dagger component to fill its injected
 * SharedPref and LoginManager fields. Subclasses can rely on those fields only after calling
 * super.onCreate.
 */
package com.quavanor.app;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import javax.inject.Inject;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    @Inject
    public SharedPref mSharedPref;

    @Inject
    public LoginManager mLoginManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the running Application is an App.
        App application = (App) getApplication();
        application.getDaggerComponent().inject(this);
    }
}
