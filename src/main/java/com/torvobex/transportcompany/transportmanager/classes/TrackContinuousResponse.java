/*
 * Wraps one JSON object from continuous tracking as an event. The field holds the passed reference
 * itself, not a copy.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import org.json.JSONObject;

public class TrackContinuousResponse {

    public JSONObject message;

    public TrackContinuousResponse(JSONObject message) {
        this.message = message;
    }

}
