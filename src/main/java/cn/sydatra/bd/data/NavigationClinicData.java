/*
 * Holds one clinic point: an id, an int type, latitude and longitude as doubles, licensed and real
 * address strings, and a name. It also has a hasSelected flag and an int stamp, which start at
 * false and 0. All fields are public with plain getters and setters.
 */
package cn.sydatra.bd.data;

public class NavigationClinicData {

    public int id;
    public int type;
    /**
     * Coordinates default to 0.0 when unset, and 0.0, 0.0 is a real position, so an unset point
     * cannot be told apart from one placed there.
     */
    public double latitude;
    public double longitude;
    public String licenseAddress;
    public String realAddress;

    public String name;

    public boolean hasSelected = false;
    public int stamp =  0 ;

    public int getStamp() {
        return stamp;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public void setRealAddress(String realAddress) {
        this.realAddress = realAddress;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getId() {
        return id;
    }




    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
