package com.torvobex.transportcompany.transportmanager.server;

/*
 * callback interface for image requests
 */
public interface ImageCallBack {
    /**
     * Called once an image request has finished; the response is passed untyped.
     */
    public void requestImageCompleted(Object response);
}
