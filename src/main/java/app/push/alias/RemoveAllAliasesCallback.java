/*
 * Receives the list of aliases bound to this device and removes each of them through the same push
 * service. The list arrives as one comma-separated string, for example "7,,9", which removes "7"
 * and "9", skipping the empty entry between the commas. Each removal gets its own
 * AliasResultCallback.
 */
package app.push.alias;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class RemoveAllAliasesCallback implements CommonCallback {

    public final CloudPushService pushService;

    public RemoveAllAliasesCallback(CloudPushService pushService) {
        this.pushService = pushService;
    }

    @Override
    public void onSuccess(String s) {
        // 返回给定目标的所有别名
        String[] strings = s.split(",");
        // String.split never returns null and drops trailing empty entries; an empty input yields
        // one empty entry, which isEmpty then skips.
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                String alias = strings[i];
                if (!TextUtils.isEmpty(alias)) {
                    pushService.removeAlias(alias, new AliasResultCallback(this ,alias));
                }
            }
        }
    }

    @Override
    public void onFailed(String s, String s1) {
        // The failure text is built only locally, so a failed listing removes nothing and reports
        // nowhere.
        String format = "list aliases " + 'f'+'a'+'i'+'l'+'e'+'d'+'.'+" "
                + 'e'+'r'+'r'+'o'+'r'+'C'+'o'+'d'+'e' + ':' + s + " "
                + 'e'+'r'+'r'+'o'+'r'+'M'+'s'+'g' + ':' + s1;
    }


}
