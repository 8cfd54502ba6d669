/*
 * Receives each line that OkHttp's logging interceptor produces and acts only on lines that begin
 * with "{". Such a line is parsed as JSON and serialized again with indentation. A line that fails
 * to parse is written unchanged to the Android error log under the tag "OkHttp:----". Any other
 * line is ignored.
 */
package app.net.client;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

import app.rx.handler.ErrorConsumer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Pretty-prints JSON log messages. Nothing is done when ErrorConsumer.logDisabled is true; a null
 * flag counts as enabled.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    public HttpLogger(RetrofitClient client) {
    }

    @Override
    public void log(String message) {

        // The null check comes first because unboxing a null Boolean would throw.
        boolean logDisable = ErrorConsumer.logDisabled != null && ErrorConsumer.logDisabled;
        if (!logDisable) {
            if (message.startsWith("{")) {
                String json = "";
                try {
                    JsonParser jp = new JsonParser();
                    JsonElement je = jp.parse(message);
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    json = gson.toJson(je);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.e("OkHttp:----", message);
                    return;
                }
                // For example, 9000 characters give slices starting at 0, 3896 and 7792, and the
                // last slice ends at the string's end.
                if (json.length() > 3896) {
                    try {
                        int i = 0;
                        int maxLength = 3896;
                        int length = json.length();
                        // walk the pretty-printed json in chunks of maxLength
                        for (; i < length; ) {
                            if ((i + maxLength) < length) {
                                json.substring(i, i + maxLength);
                            } else {
                                json.substring(i, json.length());
                            }
                            i += maxLength;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String text = "\n" + json;
                    }
                } else {
                    String text = "\n" + json;
                }
            }
        }
    }
}
