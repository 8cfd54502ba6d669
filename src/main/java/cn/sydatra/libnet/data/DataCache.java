/*
 * Pairs a JSON string with an expiry timestamp fixed at construction. The class makes no expiry
 * check itself, so callers compare expiredTime with the current time.
 */
package cn.sydatra.libnet.data;

import java.io.Serializable;

/**
 * 磁盘缓存的一条数据：过期时间（毫秒时间戳）+ 返回的json
 */
public class DataCache implements Serializable {

    //过期时间
    public long expiredTime;
    //缓存的json
    public String json;

    public DataCache(long expiredTime, String json) {
        this.expiredTime = expiredTime;
        this.json = json;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getJson() {
        return json;
    }
}
