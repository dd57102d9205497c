/*
 * Carries one notification request through a Parcel so it can travel as an Intent extra, as the
 * tests' push helper does under the key notify_msg. The four fields are final and set only by the
 * constructor. writeToParcel and CREATOR must write and read them in the same order (key, message,
 * delay, repeatMode), or values land in the wrong fields.
 */
package com.netease.mother;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message for NotificationService: its key, its text, the delay in ms before it shows and its
 * repeat mode (0 once, 1 daily, 2 hourly, 3 every minute, 4 every second).
 */
public class NotificationMessage implements Parcelable {
    private final String key;
    private final String message;
    private final long delay;
    private final int repeatMode;

    public NotificationMessage(String key, String message, long delay, int repeatMode) {
        this.key = key;
        this.message = message;
        this.delay = delay;
        this.repeatMode = repeatMode;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public long getDelay() {
        return delay;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(message);
        dest.writeLong(delay);
        dest.writeInt(repeatMode);
    }

    public static final Parcelable.Creator<NotificationMessage> CREATOR = new Parcelable.Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the write order in
            // writeToParcel. A null key or message comes back as null, because writeString and
            // readString both carry null.
            return new NotificationMessage(in.readString(), in.readString(), in.readLong(), in.readInt());
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
}
