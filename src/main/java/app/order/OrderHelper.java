/*
 * Holds only the callback that reports the position of an item to delete.
 */
package app.order;

/**
 * 代下单已选项目删除回调
 */
public class OrderHelper {

    public interface Callback {
        void onDelete(int position);
    }
}
