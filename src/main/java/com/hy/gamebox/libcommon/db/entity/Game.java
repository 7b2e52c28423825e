package com.hy.gamebox.libcommon.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game of the box as the backend describes it, with its local load state: 0 not loaded, 1
 * waiting, 2 download paused, 3 downloading, 4 paused, 5 download failed, 6 downloaded, 7
 * installing, 8 install failed, 9 installed. progress is in percent; speeds and sizes in bytes.
 */
public class Game implements Parcelable {
    private String pack_name;
    private String display_name;
    private String icon_url;
    private String down_url;
    private long pack_size;
    private float score;
    private int pub_status;
    private int loadState;
    private int progress;
    private long currentSpeed;
    private long totalSize;

    public Game() {
    }

    protected Game(Parcel in) {
        pack_name = in.readString();
        display_name = in.readString();
        icon_url = in.readString();
        down_url = in.readString();
        pack_size = in.readLong();
        score = in.readFloat();
        pub_status = in.readInt();
        loadState = in.readInt();
        progress = in.readInt();
        currentSpeed = in.readLong();
        totalSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pack_name);
        dest.writeString(display_name);
        dest.writeString(icon_url);
        dest.writeString(down_url);
        dest.writeLong(pack_size);
        dest.writeFloat(score);
        dest.writeInt(pub_status);
        dest.writeInt(loadState);
        dest.writeInt(progress);
        dest.writeLong(currentSpeed);
        dest.writeLong(totalSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    public String getPack_name() {
        return pack_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getDown_url() {
        return down_url;
    }

    public long getPack_size() {
        return pack_size;
    }

    public float getScore() {
        return score;
    }

    public int getPub_status() {
        return pub_status;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(long currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
