/*
 * Declares Realm realmGet$/realmSet$ accessor pairs for a trip record whose id and start and stop
 * times are strings.
 */
package io.realm;

public interface TripTableRealmProxyInterface {
    public String realmGet$trip_id();
    public void realmSet$trip_id(String value);
    /**
     * The running status is the only boolean field; every other accessor here uses String.
     */
    public boolean realmGet$trip_running_status();
    public void realmSet$trip_running_status(boolean value);
    public String realmGet$trip_start_time();
    public void realmSet$trip_start_time(String value);
    public String realmGet$trip_stop_time();
    public void realmSet$trip_stop_time(String value);
}
