/*
 * Holds the three text fields of one card print-log entry; every getter turns a null field into an
 * empty string, so callers need no null checks.
 */
package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * One entry of a card's print log: its status, date and time.
 */
public class CardStatus {

    /**
     * Date and time are stored apart as unparsed strings, so any format given to a setter is
     * returned as is.
     */
    private String card_date;
    private String card_status;
    private String card_time;

    public String getCard_date() {
        return card_date == null ? "" : card_date;
    }

    public void setCard_date(String card_date) {
        this.card_date = card_date;
    }

    public String getCard_status() {
        return card_status == null ? "" : card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getCard_time() {
        return card_time == null ? "" : card_time;
    }

    public void setCard_time(String card_time) {
        this.card_time = card_time;
    }
}
