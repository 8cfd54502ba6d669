/*
 * Push-service callback tied to one alias, created when an alias is added after login.
 */
package app.push.alias;

import com.alibaba.sdk.android.push.CommonCallback;

/**
回调将给添加的别名返回
 *
 */
public final class AliasAddCallback implements CommonCallback {

    public final String mAlias;

    public AliasAddCallback(String alias) {
        mAlias = alias;
    }

    @Override
    public void onSuccess(String s) {
        // The text is built only in a local variable; nothing else happens on success.
        String format = mAlias+'s'+'u'+'c'+'c'+'e'+'s'+'s';
    }

    @Override
    public void onFailed(String s, String s1) {
        String format = mAlias+'f'+'a'+'i'+'l'+s1;
    }

}
