// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by any registry): one position
// fix with its address, as LocationClient reports it.
package com.baidu.location;

/**
 * Holds one position fix and its address parts; latitude and longitude can be changed afterwards,
 * while the address is fixed when built.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private final String province, city, district, street, streetNumber;

    BDLocation(double latitude, double longitude, String province, String city, String district, String street,
               String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
