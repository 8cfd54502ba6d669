// Stand-in for the APM monitor that BDApplication starts (app.common.monitor.core.MonitorManager).
// The product behind it is unknown and can't be had; starting it only records that it was
// started.
package app.common.monitor.core;

import android.content.Context;

public class MonitorManager {
    public static MonitorManager instance;

    public final Context context;
    public boolean started;

    public MonitorManager(Context context) {
        this.context = context;
    }

    public static MonitorManager get(Context context) {
        if (instance == null) {
            instance = new MonitorManager(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        started = true;
    }
}
