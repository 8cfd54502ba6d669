/*
 * Passes the result of an upload to the listener: onSuccess when the ResponseInfo reports OK,
 * onFailure otherwise, with the same ResponseInfo in both cases.
 */
package app.upload.qiniu;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class UploadCompletionHandler implements UpCompletionHandler
{
    public final UploadHelper.UploadListener listener;

    /**
     * The helper argument is not stored; only the listener is kept.
     */
    public UploadCompletionHandler(UploadHelper helper, UploadHelper.UploadListener listener)
    {
        this.listener = listener;
    }

    @Override public void complete(String key, ResponseInfo info, JSONObject response)
    {
        if(info.isOK())
        {
            listener.onSuccess(info);
        }
        else
        {
            listener.onFailure(info);
        }

        String summary = key + ",\r\n " + info + ",\r\n " + response;
    }
}
