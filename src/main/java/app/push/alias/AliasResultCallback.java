/*
 * Push-service callback for removing a single alias; it keeps only the alias string and ignores
 * the RemoveAllAliasesCallback passed in.
 */
package app.push.alias;

import com.alibaba.sdk.android.push.CommonCallback;

public class AliasResultCallback implements CommonCallback {

    public final String alias;

    public AliasResultCallback(RemoveAllAliasesCallback removeAllAliasesCallback, String alias) {
        this.alias = alias;
    }

    @Override
    public void onSuccess(String s) {
        String format = alias+'s'+'u'+'c'+'c'+'e'+'s'+'s';
    }

    @Override
    public void onFailed(String s, String s1) {
        // The failure text joins the alias and the error message without separators.
        String format = alias+'f'+'a'+'i'+'l'+s1;
    }
}
