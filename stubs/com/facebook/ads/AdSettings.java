// Stand-in for the Audience Network settings: test devices mean nothing here.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }
}
