package app.ui.helper;

import android.util.SparseArray;
import android.view.View;

/**
 * A generic class to prevent a click event from being triggered multiple times in quick succession.
 * This is done by checking the time elapsed since the last click on a specific view.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Keyed by view id, so views sharing an id, including views without one, share a timer. Each
     * listener instance keeps its own table.
     */
    public SparseArray<Long> lastClickTimes = new SparseArray<>();
    /**
     * Static, so changing it affects every subclass instance at once.
     */
    public static long clickIntervalMs = 2500L;

    /**
     * This method is implemented differently by each subclass to handle the actual click logic.
     * @param view The view that was clicked.
     */
    public abstract void onDebouncedClick(View view);

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        Long lastTime = lastClickTimes.get(viewId);
        long lastClickTime = lastTime == null ? 0L : lastTime.longValue();
        long currentTime = System.currentTimeMillis();

        // The first click always passes. With 2500 ms, a click 2000 ms after an accepted one is
        // dropped, while one at 2500 ms passes.
        if (currentTime - lastClickTime >= clickIntervalMs) {
            lastClickTimes.put(view.getId(), currentTime);
            onDebouncedClick(view);
        }
    }
}
