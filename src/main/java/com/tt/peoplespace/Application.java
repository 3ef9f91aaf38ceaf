/*
 * Keeps a static handle to the running application and applies the language stored under
 * PREF_LANGUAGE. onCreate stores the handle and sets the language for the app. It then registers
 * lifecycle callbacks so that each new activity gets the same locale in onActivityCreated; none of
 * the other callbacks does anything. Changing the language also sets the JVM default locale, which
 * Utils.getDayOfDate uses for weekday names.
 */
package com.tt.peoplespace;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.tt.peoplespace.util.PreferencesSession;

import java.util.Locale;

/**
 * Holds the app instance and applies the saved language (PREF_LANGUAGE, "en" or "ta") to the
 * app's resources and to each activity before it builds its layout.
 */
public class Application extends android.app.Application {

    /**
     * Set in onCreate and null before it runs, so Utils.getInterfaceService, which reads it, works
     * only once the application has been created.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initAppLanguage(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs from the activity's super.onCreate, before its setContentView.
                initAppLanguage(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Reads the preference on every call, so a changed PREF_LANGUAGE reaches activities created
     * afterwards. For example, "ta" gives new Locale("ta"), which is applied to both resource
     * sets; when context is the application itself, both entries are the same object.
     */
    public void initAppLanguage(Context context) {
        Locale locale = new Locale(PreferencesSession.getStringSession(context, "PREF_LANGUAGE", "en"));
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{getResources(), context.getResources()}) {
            // Works on a copy of the current configuration, changes only its locale, and hands it
            // back through updateConfiguration.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
