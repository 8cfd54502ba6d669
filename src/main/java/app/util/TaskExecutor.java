/*
 * Shares one cached thread pool through a lazily created singleton; execute hands each Runnable to
 * it.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work (the Qiniu uploads) on one shared cached thread pool.
 */
public class TaskExecutor {

    /**
     * volatile lets the double-checked locking below publish a fully built instance.
     */
    public static volatile TaskExecutor instance;

    /**
     * The pool starts threads on demand and reuses idle ones.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
