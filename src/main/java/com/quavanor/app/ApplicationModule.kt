/*
 * Builds the app's shared objects for dependency injection: one OkHttpClient and Retrofit, the
 * four API interfaces Retrofit creates, and the providers that pair an API with SharedPref. Each
 * @Singleton method runs once per component, so every API shares the same client and base URL.
 * Dagger resolves the parameters, which fixes the order: Retrofit first, then the APIs, then the
 * providers that take them.
 */
package com.quavanor.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.quavanor.api.CoinsApi
import com.quavanor.api.DashboardApi
import com.quavanor.api.LoginSignupApi
import com.quavanor.api.ProfileApi
import com.quavanor.api.interceptors.ResponseLoggingInterceptor
import com.quavanor.constants.Constants
import com.quavanor.data.CoinsProvider
import com.quavanor.data.DashboardProvider
import com.quavanor.data.LoginSignupProvider
import com.quavanor.data.ProfileProvider
import com.quavanor.utils.LoginManager
import com.quavanor.utils.SharedPref
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The app-wide objects. The REST base URL is the system property [API_URL_PROPERTY] when set,
 * else Constants.BASE_API_URL.
 */
@Module
class ApplicationModule(private val app: App) {

    /**
     * The App object itself serves as the Context handed to SharedPref.
     */
    @Provides
    @Singleton
    internal fun provideAppContext(): Context = app

    @Provides
    @Singleton
    internal fun provideSharedPreferences(context: Context): SharedPref = SharedPref(context)

    @Provides
    @Singleton
    internal fun retrofit(): Retrofit {
        // Every request and response passes through ResponseLoggingInterceptor, given the app and
        // the tag "api".
        val client = OkHttpClient.Builder()
            .addInterceptor(ResponseLoggingInterceptor(app, "api"))
            .build()
        // Retrofit resolves the relative endpoint paths against a base ending in "/"
        val baseUrl = System.getProperty(API_URL_PROPERTY, Constants.BASE_API_URL)!!.trimEnd('/') + "/"
        // The base URL is read only once, since Retrofit is a singleton; trimming and then
        // appending gives exactly one trailing slash, e.g. a value ending "api//" or "api" becomes
        // "api/".
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            // answers reach the screens on the main thread, on any JVM
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    @Provides
    @Singleton
    internal fun dashboardApi(retrofit: Retrofit): DashboardApi = retrofit.create(DashboardApi::class.java)

    @Provides
    @Singleton
    internal fun loginSignupApi(retrofit: Retrofit): LoginSignupApi = retrofit.create(LoginSignupApi::class.java)

    @Provides
    @Singleton
    internal fun profileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

    @Provides
    @Singleton
    internal fun coinsApi(retrofit: Retrofit): CoinsApi = retrofit.create(CoinsApi::class.java)

    @Provides
    @Singleton
    internal fun dashboardProvider(dashboardApi: DashboardApi, sharedPref: SharedPref) =
        DashboardProvider(dashboardApi, sharedPref)

    @Provides
    @Singleton
    internal fun provideLoginManager(sp: SharedPref) = LoginManager(sp)

    @Provides
    @Singleton
    internal fun loginRegistrationProvider(loginSignupApi: LoginSignupApi) = LoginSignupProvider(loginSignupApi)

    @Provides
    @Singleton
    internal fun profileProvider(profileApi: ProfileApi, sharedPref: SharedPref) = ProfileProvider(profileApi, sharedPref)

    @Provides
    @Singleton
    internal fun coinsProvider(coinsApi: CoinsApi, sharedPref: SharedPref) = CoinsProvider(coinsApi, sharedPref)

    companion object {
        // Set this JVM property before the component first builds Retrofit to point every API at
        // another server.
        const val API_URL_PROPERTY = "quavanor.api.url"
    }
}
