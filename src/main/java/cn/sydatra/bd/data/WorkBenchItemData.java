/*
 * Describes one workbench tile: integer ids for its title and image, visibility values for the
 * tile, a red dot and a warning icon, a warning icon id, and whether that icon is a GIF. The
 * visibility fields default to android.view.View constants, so they can be passed straight to
 * View.setVisibility.
 */
package cn.sydatra.bd.data;

import android.view.View;

public class WorkBenchItemData {

    /**
     * Only the two ids are set here; the tile itself starts VISIBLE while the red dot and warning
     * icon start GONE.
     */
    public WorkBenchItemData(int itemTitleId, int imageId) {
        this.itemTitleId = itemTitleId;
        this.imageId = imageId;
    }

    public int itemTitleId;
    public int layoutVisible = View.VISIBLE;
    public int redPointVisible = View.GONE;
    /**
     * Stays 0 until setWarnIconId is called, even after warnIconVisible is switched to VISIBLE.
     */
    public int warnIconId;
    /**
     * Tells whether the warning icon is a GIF; starts false, and only the getter and setter touch
     * it here.
     */
    public boolean isWarnIconGif = false;
    public int warnIconVisible = View.GONE;
    public int imageId;

    public int getImageId() {
        return imageId;
    }

    public int getItemTitleId() {
        return itemTitleId;
    }

    public int getLayoutVisible() {
        return layoutVisible;
    }

    public int getRedPointVisible() {
        return redPointVisible;
    }

    public int getWarnIconId() {
        return warnIconId;
    }

    public int getWarnIconVisible() {
        return warnIconVisible;
    }

    public boolean isWarnIconGif() {
        return isWarnIconGif;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setItemTitleId(int itemTitleId) {
        this.itemTitleId = itemTitleId;
    }

    /**
     * Expects one of the View visibility constants; any int is stored without a check.
     */
    public void setLayoutVisible(int layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setRedPointVisible(int redPointVisible) {
        this.redPointVisible = redPointVisible;
    }

    public void setWarnIconGif(boolean warnIconGif) {
        isWarnIconGif = warnIconGif;
    }

    public void setWarnIconId(int warnIconId) {
        this.warnIconId = warnIconId;
    }

    public void setWarnIconVisible(int warnIconVisible) {
        this.warnIconVisible = warnIconVisible;
    }
}
