package com.elsalia.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message sent to the farm group. Read with a plain Gson, so the field names are the JSON keys.
 * type: 0 alert, 1 plague, 2 information, 3 institutional, 4 meteo. status 1 means unread. sentAt
 * comes in the server format and is shown in the app format once converted.
 */
public class Message implements Parcelable {

    private int id;
    private String subject;
    private String content;
    private String sentAt;
    private int type;
    private Integer status;

    public Message() {

    }

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSentAt() {
        return sentAt;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public int getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. writeValue keeps a null status as null.
        dest.writeInt(this.id);
        dest.writeString(this.subject);
        dest.writeString(this.content);
        dest.writeString(this.sentAt);
        dest.writeInt(this.type);
        dest.writeValue(this.status);
    }

    protected Message(Parcel in) {
        this.id = in.readInt();
        this.subject = in.readString();
        this.content = in.readString();
        this.sentAt = in.readString();
        this.type = in.readInt();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
