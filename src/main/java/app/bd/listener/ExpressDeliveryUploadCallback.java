/*
 * Receives the outcome of an image upload from UploadHelper and reaches the express-delivery
 * activity through holder.parent.parent. On success it stores the uploaded file's address on the
 * activity, logs it and shows a success toast. On failure it logs the error and shows a failure
 * toast. Both paths hide the loading indicator.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;
import app.util.ToastUtils;
import app.support.LogUtils;
import app.util.log.Logger;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.pelrino.spectrum.R;

public class ExpressDeliveryUploadCallback implements UploadHelper.UploadListener<Object, Object> {
    public final UploadEntityTask holder;

    public ExpressDeliveryUploadCallback(UploadEntityTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object o) {
        holder.parent.parent.activity.hideLoading();
        // Domain and key are joined with no separator, so domain "d/" and key "k.jpg" give
        // "d/k.jpg".
        ExpressDeliveryExampleActivity.setImgUrl(holder.parent.parent.activity,
                holder.data.getDomain() + holder.data.getKey());
        Logger.info(ExpressDeliveryExampleActivity.getTag(holder.parent.parent.activity),
                LogUtils.newBuilder("onUploadFileSuccess info=").append(holder.data).toString());
        ToastUtils.showToast(holder.parent.parent.activity.context,
                holder.parent.parent.activity.getString(R.string.upload_pic_success));
    }

    @Override
    public void onFailure(Object o) {
        // The image URL is not touched here, so the address from any earlier successful upload
        // stays in place.
        LogUtils.logValue("onUploadFileFailed error", o, ExpressDeliveryExampleActivity.getTag(holder.parent.parent.activity));
        ToastUtils.showToast(holder.parent.parent.activity.context,
                holder.parent.parent.activity.getString(R.string.upload_pic_failed));
        holder.parent.parent.activity.hideLoading();
    }
}
