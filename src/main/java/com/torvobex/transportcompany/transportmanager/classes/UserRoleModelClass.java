/*
 * Holds a single user role string that starts empty, so the getter returns null only after
 * setUser_role(null).
 */
package com.torvobex.transportcompany.transportmanager.classes;

public class UserRoleModelClass {
    private String user_role = "";

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }
}
