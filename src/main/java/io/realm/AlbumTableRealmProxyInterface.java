/*
 * Declares Realm realmGet$/realmSet$ string accessor pairs for an album record tied to a trip id
 * and a card id.
 */
package io.realm;

public interface AlbumTableRealmProxyInterface {
    public String realmGet$trip_id();
    public void realmSet$trip_id(String value);
    public String realmGet$mifare_id();
    public void realmSet$mifare_id(String value);
    public String realmGet$albumBuffer();
    public void realmSet$albumBuffer(String value);
}
