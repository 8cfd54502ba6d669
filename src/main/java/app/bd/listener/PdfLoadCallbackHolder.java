package app.bd.listener;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Holds only the PdfLoadRunnable it was built with; a finished load needs no further step.
 */
public class PdfLoadCallbackHolder implements OnLoadCompleteListener {

    public final PdfLoadRunnable holder;

    public PdfLoadCallbackHolder(PdfLoadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void loadComplete(int nbPages) {
    }
}
