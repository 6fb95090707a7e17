/*
 * Wraps one text message in an object so it can be passed as a single event.
 */
package com.torvobex.transportcompany.transportmanager.classes;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;

    }
}
