/*
 * Holds the device IMEI so that it can be serialized to JSON.
 */
package me.zalverel.bean;

/** The device block sent as JSON in ctx.flag at login. */
public class PhoneConfig {
    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }
}
