/*
 * Sets up the app process: MultiDex is installed when the base context attaches, and onCreate
 * starts the SDKs. It also offers one lazily created writable SQLite database shared across the
 * app. onCreate goes through the static safedkOnCreate, which first runs Application.onCreate and
 * then publishes the instance to the static field that getDatabase locks on. It then queues a
 * startup task on an executor and starts AppLovin with the "max" mediation provider. getDatabase
 * depends on that order: it can only be used after onCreate has stored the instance.
 */
package com.seldenix.fotoo.chmo.olyo;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.util.MathHelper;
import e.h.vpn.cache.CacheDbHelper;
import e.e.f0.b;
import e.e.i0.v;
import e.e.i0.x;
import e.e.k;

public class AllApplication extends Application {
    public static String appTag;
    public static boolean adsEnabled;
    public static CacheDbHelper dbHelper;
    public static AllApplication instance;
    public static boolean initialized;
    public static int defaultLineId;
    public static String clientIp;
    public static boolean networkReady;
    public int stateB = 488;
    public int stateC = 432;
    public int stateD = 489;
    public int stateE = 764;

    /**
     * Creates the CacheDbHelper on first call while holding the instance's monitor, so concurrent
     * first callers share one helper. If this runs before onCreate has set instance,
     * synchronized(null) throws NullPointerException.
     */
    public static final SQLiteDatabase getDatabase() {
        SQLiteDatabase localDb;
        synchronized (instance) {
            if (dbHelper == null) {
                dbHelper = new CacheDbHelper(instance);
            }
            localDb = dbHelper.getWritableDatabase();
        }
        return localDb;
    }

    /**
     * Application.onCreate must run before anything here that needs the app context, which is why
     * superOnCreate comes first.
     */
    public static void safedkOnCreate(AllApplication app) {
        int valueB = app.stateB;
        int valueE = app.stateE;
        int valueC = app.stateC;
        app.stateD = (valueB - (valueC + 32) + valueE) * (valueE * 674) + (valueB - 425 + 209 + valueE) - (valueC + 417 - 983 + valueE + 317);
        app.superOnCreate();
        int nextE = app.stateD + 1154;
        app.stateE = nextE;
        // From here on getDatabase can lock on and build its helper from this instance.
        instance = app;
        app.stateD = 282788;
        int currentB = app.stateB;
        app.stateD = -73632 + currentB - 378;
        int currentC = app.stateC;
        int offset = currentC - 178 + 20;
        app.stateD = nextE + currentB;
        InitCompletionHandler initHandler = new InitCompletionHandler(app);
        app.stateD = (offset - (nextE + 695 + currentB)) * MathHelper.mixValues(currentB, 967, 348, offset) * currentC + 871;
        Context applicationContext = app.getApplicationContext();
        int staticValue = b.d;
        x.c(applicationContext, "context");
        x.c(initHandler, "completionHandler");
        String applicationId = v.o(applicationContext);
        x.c(applicationId, "applicationId");
        Context appContext = applicationContext.getApplicationContext();
        // Passes the application context, the resolved application id and initHandler to a task
        // handed to the executor from k.a().
        k.a().execute(new e.e.f0.a(appContext, applicationId, initHandler));
        app.stateE = app.stateB * offset * app.stateC * app.stateD;
        // The mediation provider is set on the SDK instance before initializeSdk, so it is already
        // in place when initialization starts.
        AppLovinSdk.getInstance(app.getApplicationContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(app.getApplicationContext(), new SdkInitListener(app));
        app.stateE = app.stateD * 140008 * offset * 395 + (offset + 200);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context that super.attachBaseContext has just stored.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/seldenix/fotoo/chmo/olyo/AllApplication;->onCreate()V");
        // The DexBridge hook runs before any of this app's own onCreate work.
        DexBridge.appClassOnCreateBefore(this);
        safedkOnCreate(this);
    }

    /**
     * Lets the static safedkOnCreate reach Application.onCreate, which it cannot call through
     * super itself.
     */
    private void superOnCreate() {
        super.onCreate();
    }

    public static class InitCompletionHandler implements b.a {
        /**
         * The application argument is not stored.
         */
        public InitCompletionHandler(AllApplication application) {
        }
    }

    public static class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
        public final AllApplication application;

        public SdkInitListener(AllApplication application) {
            this.application = application;
        }

        @Override
        public void onSdkInitialized(AppLovinSdkConfiguration config) {
            Objects.requireNonNull(application);
        }
    }
}
