/*
 * Sentry options callback that casts the options to the Android subtype and turns on session
 * tracking; AppInitHelper.initSentry uses it as a single shared instance.
 */
package app.init;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

final public class SessionTrackingConfig implements Sentry.OptionsConfiguration {

    public static final SessionTrackingConfig INSTANCE = new SessionTrackingConfig();

    private SessionTrackingConfig() {

    }

    @Override
    public final void configure(SentryOptions options) {
        ((SentryAndroidOptions) options).setEnableSessionTracking(true);
    }
}
