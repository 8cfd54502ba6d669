// Stand-in for the Aliyun mobile push SDK's CloudPushService (com.alibaba.sdk.android.push). There
// is no push server here: the service keeps the registration, the aliases and the bound account
// itself, and answers every call at once through the app's callback.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
    public String deviceId;
    public String account;
    public final Set<String> aliases = new LinkedHashSet<>();

    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (TextUtils.isEmpty(account)) {
            callback.onFailed("INVALID_ACCOUNT", "account is empty");
            return;
        }
        this.account = account;
        callback.onSuccess(account);
    }

    public void addAlias(String alias, CommonCallback callback) {
        if (TextUtils.isEmpty(alias)) {
            callback.onFailed("INVALID_ALIAS", "alias is empty");
            return;
        }
        aliases.add(alias);
        callback.onSuccess(alias);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        aliases.remove(alias);
        callback.onSuccess(alias);
    }

    /**
     * Answers with the aliases as one comma-separated string.
     */
    public void listAliases(CommonCallback callback) {
        callback.onSuccess(TextUtils.join(",", aliases));
    }
}
