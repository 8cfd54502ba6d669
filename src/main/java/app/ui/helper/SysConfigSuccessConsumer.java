/*
 * Turns a response whose data is a JSON object into a string map for the callback, then logs it
 * through the parent.
 */
package app.ui.helper;

import app.rx.handler.SuccessConsumer;

import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of getSysConfigByItems. data is an object of config item to text, e.g.
 * {"CLINIC_DIAG_PHONE_REGEX": "..."}; it goes to the callback as a Map of strings. A response
 * that is not "40001" reaches no callback.
 */
public class SysConfigSuccessConsumer extends SuccessConsumer {
    public final SaleDescriptionLoader.ResultCallback callback;

    public SysConfigSuccessConsumer(SaleDescriptionLoader.ResultCallback callback) {
        // The implicit super() gives this consumer the log tag "SuccessConsumer".
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        // isPerfectRight, non-null data and an object shape are all required; otherwise the
        // callback is skipped.
        if (data.isPerfectRight() && data.getData() != null && data.getData().isJsonObject()) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : data.getData().getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives use their text, so 5 becomes "5". Arrays and objects stay JSON text,
                // e.g. "[1,2]", and JSON null becomes "null".
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            if (callback != null) {
                callback.onResult(map);
            }
        }
        // Runs in every case, after the callback.
        super.handleResult(data);
    }
}
