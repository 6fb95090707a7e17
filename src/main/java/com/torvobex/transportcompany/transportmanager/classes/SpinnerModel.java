package com.torvobex.transportcompany.transportmanager.classes;

/**
 * One class in the class picker: its name (companyName) and its id (url).
 */
public class SpinnerModel {
    /**
     * Both fields start as empty strings, so the getters never return null unless a setter is
     * given null.
     */
    private String companyName = "";
    private String url = "";

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
