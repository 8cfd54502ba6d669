// Stand-in for Umeng's MobclickAgent (com.umeng.analytics): events are kept in memory instead of
// being sent to the analytics service.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * onEventObject appends an {eventId, map} pair to events per call.
 */
public class MobclickAgent {
    public static final List<Object[]> events = new ArrayList<>();

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(new Object[]{eventId, map});
    }
}
