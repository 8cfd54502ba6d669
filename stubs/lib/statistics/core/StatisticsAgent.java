// Stand-in for the statistics wrapper that BDApplication initialises
// (lib.statistics.core.StatisticsAgent). The wrapper is unknown; Umeng, the statistics SDK the app
// uses, is already set up by BDApplication.initUmeng, so init only records the context.
package lib.statistics.core;

import android.content.Context;

public class StatisticsAgent {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
