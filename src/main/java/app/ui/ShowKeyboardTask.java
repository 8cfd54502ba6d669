/*
 * A TimerTask that asks the input method manager to show the soft keyboard for the SearchView's
 * edit text, with flags 0. When scheduled on a Timer, it runs on that timer's thread.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.sydatra.bd.view.SearchView;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {
    public final SearchView searchView;
    public final Context context;

    public ShowKeyboardTask(SearchView view, Context context) {
        this.searchView = view;
        this.context = context;
    }

    @Override
    public void run() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(SearchView.getEditText(searchView), 0);
    }
}
