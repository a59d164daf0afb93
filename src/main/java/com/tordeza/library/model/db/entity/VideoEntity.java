/*
 * Parcelable holder for a video stream's id, domain and two picture/recording URL pairs, passed
 * between Android components. writeToParcel writes the six strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.tordeza.library.model.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoEntity implements Parcelable {
    private String streamId;
    private String domain;
    private String picUrl;
    private String recordUrl;
    private String picUrl2;
    private String recordUrl2;

    public VideoEntity() {
    }

    /**
     * Leaves picUrl2 and recordUrl2 null, so the second pair must be set through its setters.
     */
    public VideoEntity(String streamId, String domain, String picUrl, String recordUrl) {
        this.streamId = streamId;
        this.domain = domain;
        this.picUrl = picUrl;
        this.recordUrl = recordUrl;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getDomain() {
        return domain;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public String getRecordUrl2() {
        return recordUrl2;
    }

    public void setRecordUrl2(String recordUrl2) {
        this.recordUrl2 = recordUrl2;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly, because fields
        // are matched by position and not by name; a new field goes at the same position in both.
        // writeString also writes nulls, and readString returns them, so unset URLs survive the
        // round trip.
        dest.writeString(this.streamId);
        dest.writeString(this.domain);
        dest.writeString(this.picUrl);
        dest.writeString(this.recordUrl);
        dest.writeString(this.picUrl2);
        dest.writeString(this.recordUrl2);
    }

    /**
     * Android needs this static CREATOR to rebuild a VideoEntity, or an array of them, from a
     * Parcel.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    /**
     * protected, so outside the class and its package it is reached through CREATOR.
     */
    protected VideoEntity(Parcel in) {
        this.streamId = in.readString();
        this.domain = in.readString();
        this.picUrl = in.readString();
        this.recordUrl = in.readString();
        this.picUrl2 = in.readString();
        this.recordUrl2 = in.readString();
    }
}
