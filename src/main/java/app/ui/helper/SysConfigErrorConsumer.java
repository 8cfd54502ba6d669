/*
 * An ErrorConsumer whose only change is the tag "SysConfig".
 */
package app.ui.helper;

import app.rx.handler.ErrorConsumer;

/**
 * Error of getSysConfigByItems: only logged; the callback is not told.
 */
public class SysConfigErrorConsumer extends ErrorConsumer {

    public SysConfigErrorConsumer() {
        super("SysConfig");
    }
}
