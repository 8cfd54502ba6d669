/*
 * Keeps its own disk copy of responses to requests that carry a body, keyed by the MD5 of the URL
 * plus the body text. When online, a request with a nonzero expired_time header is sent, its
 * response body is buffered, and a copy is stored with an expiry time. When offline, an unexpired
 * stored copy comes back as a synthetic 200 response; otherwise the request continues down the
 * chain. Requests without a body pass straight through.
 */
package app.net.interceptor;

import android.text.TextUtils;

import app.init.AppInitHelper;
import app.io.lines.DiskCache;
import app.util.NetUtils;

import cn.sydatra.libnet.data.DataCache;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResponseCacheInterceptor implements Interceptor {
    public DiskCache diskCache;

    public ResponseCacheInterceptor() {
        try {
            diskCache = new DiskCache(AppInitHelper.appContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces lowercase hex with two digits per byte, so a byte of 0x0A gives 10 and is padded to
     * "0a". The 16 digest bytes make a 32-character key. If MD5 or UTF-8 is unavailable, the raw
     * concatenation is used as the key instead.
     */
    public final String md5Key(String url, String body) {
        String key = url + body;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] messageDigestBytes = messageDigest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(2 * messageDigestBytes.length);
            for (byte b : messageDigestBytes) {
                int digit = b & 0xFF;
                if (digit < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(digit));
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {


        Request request = chain.request();
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return chain.proceed(request);
        }
        if (NetUtils.isNetworkConnected(AppInitHelper.appContext)) {

            // 获取请求header中携带的缓存时间
            long exp_time = 0;
            try {
                // A missing header makes Long.valueOf(null) throw NumberFormatException, as does
                // non-numeric text, and either case leaves exp_time at 0.
                exp_time = Long.valueOf(request.header("expired_time"));
            } catch (NumberFormatException e) {
            }
            if (exp_time == 0) {
                // 如果没有携带缓存时间，直接请求返回数据
                return chain.proceed(request);
            }

            String url = request.url().toString();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String body = buffer.readString(Charset.forName("UTF-8"));

            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return chain.proceed(request);
            }
            MediaType mediaType = responseBody.contentType();
            // bytes() reads and consumes the whole body, so the response is rebuilt over the same
            // bytes before it is returned.
            byte[] content = responseBody.bytes();
            Response.Builder builder = response.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.body(ResponseBody.create(mediaType, content));
            final Response res = builder.build();

            String key = md5Key(url, body);
            try {
                // expired_time is in seconds. With the 30 sent by HeaderInterceptor, the entry
                // expires 30 × 1000 = 30,000 ms from now, and a storing failure still returns the
                // fresh response.
                long expires = exp_time * 1000 + System.currentTimeMillis();
                DataCache cache = new DataCache(expires, new String(content, "UTF-8"));
                Gson gson = new Gson();
                diskCache.put(key, gson.toJson(cache));
            } catch (Exception e) {
            }

            return res;

        } else {
            String url = request.url().toString();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String body = buffer.readString(Charset.forName("UTF-8"));
            DataCache cacheData = null;
            try {
                // Rewrites one character of the body before the key is computed: the character
                // four positions after the start of "iW" becomes "1". For {"iW":5}, iW is 2 and
                // point is 7, so the body becomes {"iW":1}. If the body ends too soon after "iW",
                // substring throws and the body stays unchanged.
                if (!TextUtils.isEmpty(body) && body.contains("iW")) {
                    int iW = body.indexOf("iW");
                    int point = iW + 5;
                    body = body.substring(0, point - 1)+"1"+body.substring(point,body.length());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                String key = md5Key(url, body);
                // Any exception while reading or parsing leaves cacheData null, and the check
                // below treats that like an expired entry.
                String diskJson = diskCache.get(key);
                Gson gson = new Gson();
                cacheData = gson.fromJson(diskJson, DataCache.class);
            } catch (Exception e) {
            }
            // Continues down the chain when no copy exists, its text is empty, or the current time
            // is past its stored expiry.
            if (null == cacheData || TextUtils.isEmpty(cacheData.getJson()) || System.currentTimeMillis() > cacheData.getExpiredTime()) {
                Response response = chain.proceed(request);
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return chain.proceed(request);
                }
                MediaType mediaType = responseBody.contentType();
                byte[] content = responseBody.bytes();
                Response.Builder builder = response.newBuilder();
                builder.removeHeader("Pragma");
                builder.removeHeader("Cache-Control");
                builder.body(ResponseBody.create(mediaType, content));
                final Response res = builder.build();
                return res;
            } else {
                // The synthetic reply holds only the stored JSON as an application/json body,
                // status 200, HTTP/1.1 and the original request.
                Response.Builder builder = new Response.Builder();
                builder.removeHeader("Pragma");
                builder.removeHeader("Cache-Control");
                builder.body(ResponseBody.create(MediaType.parse("application/json"), cacheData.getJson().getBytes()));
                builder.request(request);
                builder.message("");
                builder.protocol(Protocol.HTTP_1_1);
                builder.code(200);
                return builder.build();

            }
        }
    }
}
