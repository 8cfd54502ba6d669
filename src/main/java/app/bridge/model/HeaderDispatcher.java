/*
 * Fans one header configuration out to every registered listener, in list order.
 */
package app.bridge.model;

import java.util.ArrayList;

public class HeaderDispatcher {

    public ArrayList<HeaderListener> listeners;

    public void dispatch(HeaderConfig config){
        // With no listener list set, dispatching does nothing.
        if(listeners==null) return;
        for (HeaderListener listener:
                listeners) {
            listener.onHeader(config);
        }
    }
}
