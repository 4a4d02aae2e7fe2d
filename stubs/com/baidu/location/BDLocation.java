// Stand-in for the Baidu location SDK's BDLocation (a device service, not served): one fix and its address,
// or a failure (locType TypeCriteriaException, no coordinates).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String[] address;

    /** address: country, province, city, district, street, street number, city code, ad code, description */
    BDLocation(int locType, double latitude, double longitude, String[] address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    private String part(int index) {
        return index < address.length ? address[index] : null;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return part(0);
    }

    public String getProvince() {
        return part(1);
    }

    public String getCity() {
        return part(2);
    }

    public String getDistrict() {
        return part(3);
    }

    public String getStreet() {
        return part(4);
    }

    public String getStreetNumber() {
        return part(5);
    }

    public String getCityCode() {
        return part(6);
    }

    public String getAdCode() {
        return part(7);
    }

    public String getLocationDescribe() {
        return part(8);
    }

    /** The full address: country to street number. */
    public String getAddrStr() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < Math.min(6, address.length); i++) text.append(address[i]);
        return address.length == 0 ? null : text.toString();
    }
}
