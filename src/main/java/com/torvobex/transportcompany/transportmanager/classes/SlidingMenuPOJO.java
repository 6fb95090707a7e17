/*
 * Holds one drawer row's label and icon resource id, both fixed at construction with no setters.
 */
package com.torvobex.transportcompany.transportmanager.classes;

/**
 * One drawer row: its label and its icon.
 */
public class SlidingMenuPOJO {
    private String name;
    /**
     * An Android resource id to look up, not the image itself.
     */
    private int resourceId;

    public SlidingMenuPOJO(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }
}
