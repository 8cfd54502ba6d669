/*
 * Handles the new-message check result for MainBusinessFragment by toggling between the
 * new-message icon and the workbench message-push view. Only a "40001" response code changes
 * either view. Any other code is logged and leaves both views as they were.
 */
package app.achievement;

import android.view.View;

import app.bd.listener.AppUtils;
import app.util.log.Logger;

import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

public class NewMessageConsumer implements Consumer {

        final MainBusinessFragment owner;

        public NewMessageConsumer(MainBusinessFragment mainBusinessFragment){
            super();
            this.owner = mainBusinessFragment;
        }

        @Override
        public void accept(Object object) throws Exception {
            BaseServiceData baseServiceData = (BaseServiceData)object;
            Logger.info("MainBusinessFragment", "hasNewMessage accept: data = " + baseServiceData);
            JsonElement jsonElement = baseServiceData.getData();
            // The payload is read before the code check, but it is used only when the code
            // matches.
            if ("40001".equals(baseServiceData.getCode())) {

                // getAsInt expects a numeric payload; other JSON shapes make Gson throw. A count
                // of 3 shows the icon and hides the push view, while 0 or less does the reverse.
                if (jsonElement.getAsInt() > 0) {
                    MainBusinessFragment.getNewMessage(this.owner).setVisibility(View.VISIBLE);
                    MainBusinessFragment.getWorkBenchMessagePush(this.owner).setVisibility(View.GONE);
                    // The drawable is reloaded into the icon every time a positive count arrives.
                    AppUtils.loadImage(this.owner.context, R.drawable.new_message, MainBusinessFragment.getNewMessage(this.owner));
                } else {
                    MainBusinessFragment.getNewMessage(this.owner).setVisibility(View.GONE);
                    MainBusinessFragment.getWorkBenchMessagePush(this.owner).setVisibility(View.VISIBLE);
                }
            }
        }
    }
