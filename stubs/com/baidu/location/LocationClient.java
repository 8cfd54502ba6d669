// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). There is no location
// device here: the position comes from this machine's system property "baidu.location"
// ("lat,lng") or from a test's own call to setTestLocation. start() hands one fix to every
// registered listener on the main thread; with no position set the fix carries
// TypeCriteriaException (no location could be had).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static BDLocation testLocation;

    public final Context context;
    public final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    public LocationClientOption option;
    public boolean started;
    public BDLocation lastLocation;

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * The position every client reports from now on; null falls back to the system property.
     */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public static BDLocation currentLocation() {
        if (testLocation != null) {
            return testLocation;
        }
        String value = System.getProperty("baidu.location");
        if (value != null && value.contains(",")) {
            try {
                String[] parts = value.split(",");
                return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (NumberFormatException e) {
                // falls through to "no location"
            }
        }
        return new BDLocation();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        // The SDK's client keeps sending fixes every scanSpan milliseconds until stop() when the
        // span is 1000 or more, but this stub posts a single fix per start() call and ignores the
        // span. A stop() that comes before the posted task runs means no fix is delivered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                lastLocation = location;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }
}
