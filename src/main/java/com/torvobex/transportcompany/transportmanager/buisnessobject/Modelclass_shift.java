/*
 * Describes one shift by id, name, start time and end time, all strings. The constructor takes
 * them in the order id, name, start, end, and each can then be read or replaced through get_/set_
 * methods.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

public class Modelclass_shift {

   private String shiftname,id,starttime,endtime;

    private int image;

    /**
     * Id comes first and name second, the reverse of the field declaration order. The times stay
     * unparsed text.
     */
    public  Modelclass_shift(String id,String shiftname,String starttime,String endtime)
    {
        this.id = id;
        this.shiftname = shiftname;
        this.starttime = starttime;
        this.endtime = endtime;
    }


    public String get_shiftname() {
        return shiftname;
    }

    public void set_shiftname(String shiftname) {
        this.shiftname = shiftname;
    }

    public String get_id() {
        return id;
    }

    public void set_id(String id) {
        this.id = id;
    }

    public String get_starttime() {
        return starttime;
    }

    public void set_starttime(String starttime) {
        this.starttime = starttime;
    }

    public String get_endtime() {
        return endtime;
    }

    public void set_endtime(String endtime) {
        this.endtime = endtime;
    }

}
