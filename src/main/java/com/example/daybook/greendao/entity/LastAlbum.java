/*
 * Holds one album record as nine text fields that can be passed around as a single serializable
 * object. Callers either fill it all at once through the full constructor or start from an empty
 * instance and set fields one by one. Every value, counts included, is stored as a String and
 * returned unchanged by its getter, so no checking or conversion happens here.
 */
package com.example.daybook.greendao.entity;

import java.io.Serializable;

public class LastAlbum implements Serializable{

	/**
	 * Fixed version number that Java serialization checks on read; changing it makes earlier
	 * serialized copies of this class unreadable.
	 */
	private static final long serialVersionUID=1L;
	private String id;
	private String createDate;
	private String albumTitle;
	private String middleCover;//封面
	private String albumIntro;//简介
	/**
	 * Play count is kept as text, so any numeric comparison or sum needs the caller to parse it
	 * first.
	 */
	private String playCount;//播放量
	private String includeTrackCount;//声音个数
	private String albumId;//专辑ID
	private String recommendReason;


	/**
	 * Arguments are assigned in the same order as the fields; since all nine are Strings, swapping
	 * two still compiles but silently stores values in the wrong fields.
	 */
	public LastAlbum(String id, String createDate, String albumTitle, String middleCover, String albumIntro, String playCount, String includeTrackCount, String albumId, String recommendReason) {
		this.id = id;
		this.createDate = createDate;
		this.albumTitle = albumTitle;
		this.middleCover = middleCover;
		this.albumIntro = albumIntro;
		this.playCount = playCount;
		this.includeTrackCount = includeTrackCount;
		this.albumId = albumId;
		this.recommendReason = recommendReason;
	}

	/**
	 * Leaves every field null until a setter is called.
	 */
	public LastAlbum() {
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getCreateDate() {
		return createDate;
	}


	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}



	public String getAlbumTitle() {
		return albumTitle;
	}



	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}


	public String getMiddleCover() {
		return middleCover;
	}

	public void setMiddleCover(String middleCover) {
		this.middleCover = middleCover;
	}

	public String getAlbumIntro() {
		return albumIntro;
	}

	public void setAlbumIntro(String albumIntro) {
		this.albumIntro = albumIntro;
	}


	public String getPlayCount() {
		return playCount;
	}


	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}


	public String getIncludeTrackCount() {
		return includeTrackCount;
	}


	public void setIncludeTrackCount(String includeTrackCount) {
		this.includeTrackCount = includeTrackCount;
	}


	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}


	public String getRecommendReason() {
		return recommendReason;
	}


	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}
}
