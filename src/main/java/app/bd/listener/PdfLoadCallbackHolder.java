package app.bd.listener;

import c.d.a.a.a.f_2;

/**
 * Holds only the PdfLoadRunnable it was built with and adds no methods.
 */
public class PdfLoadCallbackHolder implements f_2 {

    public final PdfLoadRunnable holder;

    public PdfLoadCallbackHolder(PdfLoadRunnable holder) {
        this.holder = holder;
    }
}
