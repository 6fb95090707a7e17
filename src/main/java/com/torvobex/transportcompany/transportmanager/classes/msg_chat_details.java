/*
 * Holds one message thread entry as strings passed to the constructor and read back through
 * getters; the class itself changes no field after construction.
 */
package com.torvobex.transportcompany.transportmanager.classes;

public class msg_chat_details{

    /**
     * The constructor fills only the first five fields; sender and receiver names and both picture
     * fields have no getter or setter here, so they stay null unless code in this package sets
     * them directly.
     */
    String message_id_local,message_from_id_local,message_to_id_local,message_subject_local,message_date_time_local,sender_name_local,receiver_name_local,profile_pic_sender_local,profile_pic_reciever_local;

    public msg_chat_details(String message_id,String message_from_id,String message_to_id,String message_subject,String message_date_time){
        message_id_local = message_id;
        message_from_id_local = message_from_id;
        message_to_id_local = message_to_id;
        message_subject_local = message_subject;
        message_date_time_local = message_date_time;
    }

    public String get_message_id_local() {
        return message_id_local;
    }

    public String get_message_from_id_local() {
        return message_from_id_local;
    }

    public String get_message_to_id_local() {
        return message_to_id_local;
    }

    public String get_message_subject_local() {
        return message_subject_local;
    }

    public String get_message_date_time_local() {
        return message_date_time_local;
    }
}
