// Stand-in for the Qiniu upload SDK's UploadManager (com.qiniu.android.storage): a form upload
// (multipart token, key, file) to the zone's address on a background thread; the handler is called on
// the main thread, as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private final Configuration configuration;

    public UploadManager(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * options is ignored, so progress handlers, extra parameters and cancellation signals that the
     * SDK's UploadOptions carry never take effect.
     */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ResponseInfo info;
            JSONObject body = null;
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(configuration.connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(configuration.responseTimeout, TimeUnit.SECONDS).build();
                File file = new File(filePath);
                MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                if (key != null) {
                    form.addFormDataPart("key", key);
                }
                Request request = new Request.Builder().url(configuration.zone.uploadUrl()).post(form.build()).build();
                try (Response response = client.newCall(request).execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    info = new ResponseInfo(response.code(), response.isSuccessful() ? null : text);
                    body = response.isSuccessful() ? new JSONObject(text) : null;
                }
            } catch (Exception e) {
                // Any exception, including a successful reply whose body is not JSON, reports
                // status -1 with the exception text as error, while the Qiniu SDK uses separate
                // negative codes for different failure kinds.
                info = new ResponseInfo(-1, String.valueOf(e));
            }
            ResponseInfo result = info;
            JSONObject json = body;
            main.post(() -> handler.complete(key, result, json));
        }).start();
    }
}
