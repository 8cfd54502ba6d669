/*
 * Chrome client that reports page state to an optional HeaderDispatcher: a type-1 config carrying
 * the title whenever a title arrives, and a type-2 config once progress reaches 99 or more.
 */
package app.ui.adapter.webclient;

import android.app.Activity;
import android.webkit.WebView;

import app.bridge.model.HeaderConfig;
import app.bridge.model.HeaderDispatcher;
import app.widget.webview.DialogWebChromeClient;

public class ProgressWebChromeClient extends DialogWebChromeClient {

    public HeaderDispatcher eventListener;

    public ProgressWebChromeClient(Activity activity) {
        super(activity);
    }

    // type 2 stops the loading animation
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Runs on every callback at 99 or above, so type 2 can be sent more than once for one
        // load.
        if (newProgress >= 99) {
            HeaderConfig config=new HeaderConfig();
            config.type= 2;
            if(eventListener != null){
                eventListener.dispatch(config);
            }
        }
    }

    // type 1 shows the page title
    @Override
    public void onReceivedTitle(WebView view, String title) {


        HeaderConfig config=new HeaderConfig();
        config.type= 1;
        config.title = title;
        if(eventListener != null){
            eventListener.dispatch(config);
        }
    }

}
