// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation), which no registry
// serves: the members the app reads. A failed fix carries Double.MIN_VALUE in both coordinates,
// as the SDK's does.
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
