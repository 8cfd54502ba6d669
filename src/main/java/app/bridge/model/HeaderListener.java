/*
 * Receives each header configuration that the dispatcher sends out.
 */
package app.bridge.model;

public interface HeaderListener {

    void onHeader(HeaderConfig config);
}
