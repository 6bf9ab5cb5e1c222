/*
 * Serializable holder for an album's id, name, jishu, position, play count, share image URL and
 * share description, each read and written through plain getters and setters.
 */
package com.example.daybook.system.bean;

import java.io.Serializable;

public class CurAlbum implements Serializable {
    /**
     * The fields are package-private, so classes in this package can read or set them without the
     * accessors.
     */
    String id;
    String name;
    String jishu;
    /**
     * position and playcount are stored as strings, so numeric use needs parsing by the caller.
     */
    String position;
    String playcount;
    String shareImageUrl;

    String shareDes;

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareDes() {
        return shareDes;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJishu() {
        return jishu;
    }

    public void setJishu(String jishu) {
        this.jishu = jishu;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
