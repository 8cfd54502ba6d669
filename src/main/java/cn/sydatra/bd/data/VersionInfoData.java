/*
 * Holds the result of a version check: the latest version string, device and app type codes,
 * update notes, an upgrade link and two flags. It is Serializable, and only field access happens
 * here; no versions are compared in this class.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

public class VersionInfoData implements Serializable {
    public String latestVersion;
    public int deviceType;
    /**
     * Starts false, so an unfilled object asks for no forced update.
     */
    public boolean forceUpdate;
    /**
     * Starts true, so a fresh object reports the current build as latest until
     * setCurrentIsLatest(false) or an assignment changes it.
     */
    public boolean currentIsLatest=true;
    public String content;
    public String upgradeUrl;
    /**
     * A plain int code, 0 when never set.
     */
    public int appType;

    public int getAppType() {
        return appType;
    }

    public String getContent() {
        return content;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public boolean isCurrentIsLatest() {
        return currentIsLatest;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentIsLatest(boolean currentIsLatest) {
        this.currentIsLatest = currentIsLatest;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }
}
