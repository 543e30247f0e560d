/*
 * Stand-in for the Baidu location SDK's LocationClientOption, written for this project: whether
 * fixes carry the address ("all") and the interval between fixes (under 1000 ms: one fix only).
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    /**
     * Only the address type and scan span take effect here, while the Baidu client also honours
     * GPS use, coordinate type and mode.
     */
    boolean openGps;
    String addrType = "noaddr";
    String coorType = "gcj02";
    int scanSpan;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
