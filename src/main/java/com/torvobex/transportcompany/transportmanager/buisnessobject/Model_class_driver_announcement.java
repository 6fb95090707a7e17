/*
 * Carries a title, a file URL and a file status for one announcement, all given together to the
 * constructor, each then replaceable through a get_/set_ pair that stores the argument unchanged.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class Model_class_driver_announcement {
    private String title,file_url,filestatus;

    public Model_class_driver_announcement(String title, String file_url, String filestatus) {
        this.title = title;
        this.file_url = file_url;
        this.filestatus = filestatus;
    }

    public String get_title() {
        return title;
    }

    /**
     * The parameter names in these setters differ from their fields, but each setter writes only
     * its own field, here title.
     */
    public void set_title(String message) {
        title = message;
    }

    public String get_file_url() {
        return file_url;
    }

    public void set_file_url(String time) {
        file_url = time;
    }

    public String get_filestatus() {
        return filestatus;
    }

    public void set_filestatus(String date) {
        filestatus = date;
    }
}
