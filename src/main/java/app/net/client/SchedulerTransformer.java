package app.net.client;

import d.a.d.n;
import d.a.h.e_2;
import d.a.k;
import d.a.o;
import d.a.p;
import d.a.s;

/**
 * Holds no state, so one instance can be shared by every stream that needs this threading.
 */
public final class SchedulerTransformer implements p {
    @Override
    public o a(k upstream) {
        // subscribe and unsubscribe on the io scheduler, observe on the main thread;
        // each scheduler goes through its plugin hook when one is set
        s io = e_2.b;
        n ioHandler = c.l.b.c.e_2.n;
        k subscribed = upstream.subscribeOn(ioHandler != null ? (s) c.l.b.c.e_2.b(ioHandler, io) : io);
        s unsubscribeIo = e_2.b;
        n unsubscribeIoHandler = c.l.b.c.e_2.n;
        k unsubscribed = subscribed.unsubscribeOn(unsubscribeIoHandler != null ? (s) c.l.b.c.e_2.b(unsubscribeIoHandler, unsubscribeIo) : unsubscribeIo);
        s mainThread = d.a.a.a.b_2.a;
        // Throws at once if no main-thread scheduler is available, before any stream is returned.
        if (mainThread == null) {
            throw new NullPointerException("scheduler == null");
        }
        n mainThreadHandler = c.l.b.c.e_2.f_4;
        return unsubscribed.observeOn(mainThreadHandler != null ? (s) c.l.b.c.e_2.a(mainThreadHandler, mainThread) : mainThread);
    }
}
