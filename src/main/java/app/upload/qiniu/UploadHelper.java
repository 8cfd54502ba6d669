/*
 * Starts file uploads through the storage SDK's UploadManager from one shared instance.
 * getInstance creates that instance lazily, with a null check before and inside a lock on the
 * class. Each upload call builds a new Configuration and UploadManager, takes the token, key and
 * file path from the entity, and passes an UploadCompletionHandler that forwards the outcome to
 * the listener.
 */
package app.upload.qiniu;

import android.content.Context;

import cn.pelrino.qiniu.entity.QNEntityData;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

public class UploadHelper
{
    public static final String TAG = "b";

    /**
     * UploadCompletionHandler calls both methods with the SDK's ResponseInfo.
     */
    public interface UploadListener<T, V>
    {
        void onSuccess(T result);

        void onFailure(V result);
    }

    public static UploadHelper instance;

    public Configuration configuration;
    public UploadManager uploadManager;

    public UploadHelper(final Context context) { }

    public static UploadHelper getInstance(final Context context)
    {
        if(instance == null)
        {
            synchronized(UploadHelper.class)
            {
                if(instance == null)
                {
                    instance = new UploadHelper(context);
                }
            }
        }
        return instance;
    }

    public void upload(QNEntityData entityData, UploadListener listener)
    {
        // A new configuration replaces the fields on every call, so they describe only the latest
        // upload: HTTPS, concurrent resumable upload with 3 tasks, and the fixed zone2 region.
        configuration = new Configuration.Builder()
                .connectTimeout(90) // 链接超时
                .useHttps(true) // 是否使用https上传域名
                .useConcurrentResumeUpload(true) // 是否使用并发分片上传
                .concurrentTaskCount(3) // 并发上传线程数量为3
                .responseTimeout(90) // 服务器响应超时
                .zone(FixedZone.zone2) // 设置区域
                .build();

        uploadManager = new UploadManager(configuration);

        String token = entityData.getBucketToken();

        String key = entityData.getKey();

        String filePath = entityData.getFilePath();

        UpCompletionHandler handler = new UploadCompletionHandler(this, listener);

        // The outcome reaches the caller only through the handler; the null argument means no
        // extra upload options.
        uploadManager.put(filePath, key, token, handler, null);
    }

}
