package app.net.client;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state, so one instance can be shared by every stream that needs this threading.
 */
public final class SchedulerTransformer implements ObservableTransformer {
    @Override
    public ObservableSource apply(Observable upstream) {
        // subscribe and unsubscribe on the io scheduler, observe on the main thread;
        // each scheduler goes through its plugin hook when one is set
        Scheduler io = Schedulers.io();
        Observable subscribed = upstream.subscribeOn(io);
        Scheduler unsubscribeIo = Schedulers.io();
        Observable unsubscribed = subscribed.unsubscribeOn(unsubscribeIo);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Throws at once if no main-thread scheduler is available, before any stream is returned.
        if (mainThread == null) {
            throw new NullPointerException("scheduler == null");
        }
        return unsubscribed.observeOn(mainThread);
    }
}
