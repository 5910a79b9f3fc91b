/*
 * Describes the last message shown for a chat contact: sent and read flags, text, a status and a
 * type from the int constants, a timestamp, an optional sender name and an hmq value. There are no
 * setters; the nested Builder fills in defaults for fields left unset.
 */
package com.alnovex.lite.modules.chat.models;

import java.util.Date;

public class ChatLastMessage {
    //TYPE
    public static final int TYPE_TEXT = 0;
    /**
     * Types are stored as plain ints, and nothing rejects a value outside 0 to 4. The status
     * constants below work the same way and reuse the same numbers, so a type and a status cannot
     * be told apart by value alone.
     */
    public static final int TYPE_MISSED_CALL = 1;
    public static final int TYPE_PINED_DOCUMENT = 2;
    public static final int TYPE_ASK_MONEY = 3;
    public static final int TYPE_SENT_MONEY = 4;
    //STATUS
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_PIN = 1;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_READ = 3;
    public static final int STATUS_PENDING = 4;

    private boolean sent;//|*Checkbox*|Message was sent from this device?|
    private boolean read;//|*Checkbox*|Mark message as read|
    private String text;//|*String*|Text of the message|
    private int status;//Status of the last message, one of STATUS_*
    private Date datetime;//|*Date*|Date/time of the message|
    private int type;//Type of the message, one of TYPE_*
    /**
     * These initial values are always overwritten by the constructor, so a null fromName passed in
     * stays null.
     */
    private String fromName = "";
    private boolean showFromName = false;
    private float hmq = 0f;

    public ChatLastMessage(boolean sent, boolean read, String text, int status, Date datetime, int type, String fromName, boolean showFromName, float hmq) {
        this.sent = sent;
        this.read = read;
        this.text = text;
        this.status = status;
        // The Date reference is stored as given, so later changes to that Date object show in this
        // message.
        this.datetime = datetime;
        this.type = type;
        this.fromName = fromName;
        this.showFromName = showFromName;
        this.hmq = hmq;
    }

    public boolean isSent() {
        return sent;
    }

    public boolean isRead() {
        return read;
    }

    public String getText() {
        return text;
    }

    public int getStatus() {
        return status;
    }

    public Date getDatetime() {
        return datetime;
    }

    public int getType() {
        return type;
    }

    public String getFromName() {
        return fromName;
    }

    public boolean isShowFromName() {
        return showFromName;
    }

    public float getHmq() {
        return hmq;
    }

    public static final class Builder {
        private boolean sent = false;
        private boolean read = false;
        private String text;
        /**
         * Status and type default to 0, which is STATUS_NORMAL and TYPE_TEXT; text defaults to
         * null.
         */
        private int status = 0;
        /**
         * The default timestamp is taken when the builder is created, not when build runs. A
         * builder made at 10:00 and built at 10:05 still reports 10:00, and every message built
         * from that builder without withDatetime shares the same Date object.
         */
        private Date datetime = new Date();
        private int type = 0;
        private String fromName = "";
        private boolean showFromName = false;
        private float hmq = 0f;

        private Builder() {
        }

        public static Builder aChatLastMessage() {
            return new Builder();
        }

        public Builder withSent(boolean sent) {
            this.sent = sent;
            return this;
        }

        public Builder withRead(boolean read) {
            this.read = read;
            return this;
        }

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder withDatetime(Date datetime) {
            this.datetime = datetime;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withFromName(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public Builder withShowFromName(boolean showFromName) {
            this.showFromName = showFromName;
            return this;
        }

        public Builder withHMQ(float hmq) {
            this.hmq = hmq;
            return this;
        }

        public ChatLastMessage build() {
            return new ChatLastMessage(sent, read, text, status, datetime, type, fromName, showFromName, hmq);
        }
    }
}
