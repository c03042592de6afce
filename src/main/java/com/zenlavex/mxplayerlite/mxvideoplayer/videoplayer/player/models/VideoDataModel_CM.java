/*
 * Holds one video's metadata as immutable values and lets it pass between components as a
 * Parcelable. A parcel is read back by position, so writeToParcel and the Parcel constructor must
 * keep the same field order: the long id first, then the six strings.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the gallery; parcelled into the player's "videoclass" extra and the fragments'
 * arguments.
 */
public class VideoDataModel_CM implements Parcelable {

    private final long id;
    private final String url;
    private final String title;
    private final String duration;
    private final String size;
    private final String resolution;
    private final String extention;

    public VideoDataModel_CM(long id, String url, String title, String duration, String size, String resolution, String extention) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.resolution = resolution;
        this.extention = extention;
    }

    protected VideoDataModel_CM(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Reordering either side would shift
        // every string into the wrong field.
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * Android finds this public static field by name to rebuild instances from a parcel.
     */
    public static final Creator<VideoDataModel_CM> CREATOR = new Creator<VideoDataModel_CM>() {
        @Override
        public VideoDataModel_CM createFromParcel(Parcel in) {
            return new VideoDataModel_CM(in);
        }

        @Override
        public VideoDataModel_CM[] newArray(int size) {
            return new VideoDataModel_CM[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(resolution);
        dest.writeString(extention);
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getResolution() {
        return resolution;
    }

    public String getExtention() {
        return extention;
    }
}
