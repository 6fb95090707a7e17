/*
 * Carries one tracking response as an event. Each constructor fills only its own field, so the
 * other stays null.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import org.json.JSONObject;

public class TrackAllResponseObjectEvent {

    public Object obj;
    public JSONObject jsonObject;

    /**
     * A JSONObject argument selects the other constructor, because overload resolution picks the
     * more specific parameter type.
     */
    public TrackAllResponseObjectEvent(Object responseObject) {
        obj=responseObject;
    }

    public TrackAllResponseObjectEvent(JSONObject responseObject) {
        jsonObject=responseObject;
    }

}
