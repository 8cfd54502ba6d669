// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one location fix as the
// app reads it. The SDK itself (a device service) is not available in this build.
package com.baidu.location;

public class BDLocation {
    // result codes as the app compares them (63 and 167 also appear as literals in the app)
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    public double latitude;
    public double longitude;
    public int locType = TypeCriteriaException;
    public float radius;
    public String addrStr;
    public double altitude;
    public int mockGpsProbability;
    public int mockGpsStrategy;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = TypeGpsLocation;
        this.radius = 10f;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getMockGpsProbability() {
        return mockGpsProbability;
    }

    public int getMockGpsStrategy() {
        return mockGpsStrategy;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius + "}";
    }
}
