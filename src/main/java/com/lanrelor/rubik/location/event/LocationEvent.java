/*
 * Carries one latitude and longitude pair in public mutable fields set by the constructor.
 */
package com.lanrelor.rubik.location.event;

public class LocationEvent {
    public double latitude;
    public double longitude;

    public LocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
