package app.ui.helper;

import app.ui.adapter.ObjectCallback;

/**
 * A callback that simply stores an integer value from an event into an array.
 */
public final class IntResultSetter implements ObjectCallback {
    public final int[] result;

    /**
     * @param result An array of size 1 to store the integer result.
     */
    public IntResultSetter(int[] result) {
        this.result = result;
    }

    /**
     * Casts the event data to an Integer and stores it in the result array.
     * @param eventType The type of event. Ignored.
     * @param data The data from the event, expected to be an Integer.
     */
    @Override
    public void onEvent(int eventType, Object data) {
        // The array needs at least one slot, and null data throws on unboxing. Whatever shares the
        // array reads the latest value from slot 0.
        this.result[0] = (Integer) data;
    }
}
