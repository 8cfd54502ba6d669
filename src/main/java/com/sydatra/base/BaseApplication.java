/*
 * Holds process-wide statics: instance and appContext, set in onCreate, and activityManager, which
 * records activities from creation to destruction. The order in onCreate matters: the statics and
 * lifecycle tracking are in place before the subclass's initAll runs, so initAll can use them, and
 * any activity created after that is tracked.
 */
package com.sydatra.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the app's Application. onCreate keeps the static instance and context, starts the
 * activity stack, then hands over to initAll.
 */
public abstract class BaseApplication extends Application {

    public static BaseApplication instance;

    public static Context appContext;

    /**
     * Created when the class loads, so it exists before onCreate, and it starts receiving
     * callbacks only once registered there.
     */
    public static ActivityStack activityManager = new ActivityStack();

    public abstract void initAll();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(activityManager);
        initAll();
    }

    /**
     * Ends the process after the given delay, e.g. once a restart has been requested.
     */
    public void exitDelayed(long ms) {
        // Posted to the main looper, so the process dies after the delay whichever thread calls
        // this.
        new Handler(Looper.getMainLooper()).postDelayed(() -> Process.killProcess(Process.myPid()), ms);
    }

    /**
     * The activities that are alive, oldest first.
     */
    public static class ActivityStack implements ActivityLifecycleCallbacks {

        /**
         * An activity that is finishing but not yet destroyed is still in this list.
         */
        public final List<Activity> activities = new ArrayList<>();

        /**
         * Finishes every open activity whose class is not one of keep.
         */
        public void finishActivities(Class<?>... keep) {
            List<Class<?>> kept = Arrays.asList(keep);
            // Loops over a copy, so the list can change during the loop without a
            // ConcurrentModificationException.
            for (Activity activity : new ArrayList<>(activities)) {
                // The match is on the exact class, so a subclass of a kept class is still
                // finished; activities already finishing are skipped.
                if (!kept.contains(activity.getClass()) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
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
    }
}
