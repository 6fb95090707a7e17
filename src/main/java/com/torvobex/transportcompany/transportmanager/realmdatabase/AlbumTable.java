/*
 * Realm model storing one album string per trip: trip_id is the primary key, so saving again with
 * the same trip id replaces that row rather than adding another.
 */
package com.torvobex.transportcompany.transportmanager.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlbumTable extends RealmObject {

    String albumBuffer;
    String mifare_id;
    @PrimaryKey
    String trip_id;

    public String getAlbumBuffer() {
        return albumBuffer;
    }

    public void setAlbumBuffer(String albumBuffer) {
        this.albumBuffer = albumBuffer;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
