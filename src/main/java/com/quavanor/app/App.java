/*
 * Application subclass that, on startup, stores itself as the shared instance and builds the
 * Dagger component from an ApplicationModule bound to this context. It then injects itself and
 * starts the Facebook SDK and its app-event logging.
 */
package com.quavanor.app;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class App extends MultiDexApplication {


    private AppComponent component;


    /**
     * Assigned in onCreate; getInstance returns this field whenever it is already set.
     */
    public static App myAppInstance;

    public static App getInstance() {
        if (myAppInstance == null)
            myAppInstance = new App();
        return myAppInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        myAppInstance = this;
        // Must run before any activity calls getDaggerComponent, which returns null until then.
        initDagger();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    private void initDagger() {
        component = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        component.inject(this);
    }

    public AppComponent getDaggerComponent() {
        return component;
    }

}
