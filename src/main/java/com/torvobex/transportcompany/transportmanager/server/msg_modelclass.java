/*
 * Holds the data of one message as plain strings: its id, the sender and receiver ids, the
 * subject, the date time, both party names and both profile picture URLs. The constructor sets all
 * nine values, and each getter returns one of them unchanged.
 */
package com.torvobex.transportcompany.transportmanager.server;

public class msg_modelclass
{
    /**
     * Fields have package access, so classes in this package can read or replace them directly
     * without going through the getters.
     */
    String message_id_local;
    String message_from_id_local;
    String message_to_id_local;
    String message_subject_local;
    String message_date_time_local;
    String sender_name_local;
    String receiver_name_local;
    String profile_pic_reciever_local;
    String profile_pic_sender_local;

    /**
     * Arguments are stored as given, in this parameter order, with no null or format checks. The
     * date time stays a raw string, so any parsing or ordering is left to callers.
     */
    public msg_modelclass(String message_id,String message_from_id,
                   String message_to_id,String message_subject,
                   String message_date_time,String sender_name,
                   String receiver_name,String profile_pic_reciever,
                   String profile_pic_sender)
    {
        this.message_id_local=message_id;
        this.message_from_id_local=message_from_id;
        this.message_to_id_local=message_to_id;
        this.message_subject_local=message_subject;
        this.message_date_time_local=message_date_time;
        this.sender_name_local=sender_name;
        this.receiver_name_local=receiver_name;
        this.profile_pic_reciever_local=profile_pic_reciever;
        this.profile_pic_sender_local=profile_pic_sender;
    }
    //return messageid
    public String get_message_id_local() {
        return message_id_local;
    }
    //return message from id
    public String get_message_from_id_local()
    {
        return message_from_id_local;
    }
    //return message to id
    public String get_message_to_id_local()
    {
        return message_to_id_local;
    }
    //return message subject
    public String get_message_subject_local()
    {
        return message_subject_local;
    }
    //return message datetime
    public String get_message_date_time_local()
    {
        return message_date_time_local;
    }
    //return sender name
    public String get_sender_name_local()
    {
        return sender_name_local;
    }

    /**
     * return receiver name
     */
    public String get_receiver_name_local()
    {
        return receiver_name_local;
    }
    //return url of receiver profile pic
    public String get_profile_pic_reciever_local()
    {
        return profile_pic_reciever_local;
    }
    //return url of sender profile pic
    public String get_profile_pic_sender_local()
    {
        return profile_pic_sender_local;
    }
}
