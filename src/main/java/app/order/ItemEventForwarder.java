/*
 * Logs each item event with the host's tag, then passes the action and data on to the host's
 * itemCallback when one is set.
 */
package app.order;

import app.ui.adapter.ObjectCallback;
import app.support.LogUtils;

public class ItemEventForwarder implements ObjectCallback {
    public final EventHost owner;

    public ItemEventForwarder(EventHost owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int action, Object data) {
        LogUtils.debug("data=", data, owner.tag);
        if (owner.itemCallback != null) {
            owner.itemCallback.onEvent(action, data);
        }
    }
}
