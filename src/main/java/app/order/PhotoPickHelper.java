/*
 * Holds only the grid callback that LogisticsPicAdapter calls for add, open and delete taps.
 */
package app.order;

/**
 * 图片列表的点击回调
 */
public class PhotoPickHelper {

    public interface Callback {
        // the "" slot: add a photo
        void onAddClick();

        void onPicClick(int position);

        void onPicDelete(int position);
    }
}
