/*
 * Dialog in the loading style that shows a single text message. The message view exists only after
 * onCreate, which Dialog runs when it is first created or shown, so a setMessage call before then
 * is dropped. onStart applies the enter and exit window animation each time the dialog starts.
 */
package app.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pelrino.spectrum.R;

public class LoadingDialog extends Dialog {

    public TextView messageView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.spectrum_loading_dialog);
    }

    public void setMessage(String msg) {
        // messageView stays null until onCreate has inflated the layout.
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_view);
        messageView = findViewById(R.id.dialog_show_text);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_enter_exit_anim);
        }
    }


}
