package app.ui.helper;

import app.ui.adapter.ObjectCallback;

/**
 * An alternative implementation of {@link IntResultSetter}.
 * This is a callback that stores an integer value from an event into an array.
 */
public final class IntResultSetterAlt implements ObjectCallback {
    public final int[] result;

    /**
     * @param result An array of size 1 to store the integer result.
     */
    public IntResultSetterAlt(int[] result) {
        this.result = result;
    }

    /**
     * Casts the event data to an Integer and stores it in the result array.
     * @param eventType The type of event. Ignored.
     * @param data The data from the event, expected to be an Integer.
     */
    @Override
    public void onEvent(int eventType, Object data) {
        // Overwrites slot 0 with each event's value. The array must be non-empty and data a
        // non-null Integer, or this throws.
        this.result[0] = (Integer) data;
    }
}
