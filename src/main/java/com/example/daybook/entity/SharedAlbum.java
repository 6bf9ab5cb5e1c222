/*
 * Holds album details as strings and converts between this type and CurAlbum in both directions by
 * copying the same seven fields one at a time.
 */
package com.example.daybook.entity;

import com.example.daybook.system.bean.CurAlbum;

public class SharedAlbum {
	
	/**
	 * All fields are strings, including counts and position, and stay null until set.
	 */
	String id;
	String jishu;
	String name;
	String playcount;
	String position;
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
	public String getJishu() {
		return jishu;
	}
	public void setJishu(String jishu) {
		this.jishu = jishu;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShareDes() {
		return shareDes;
	}
	public void setShareDes(String shareDes) {
		this.shareDes = shareDes;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * Both the album and its share description must be non-null, since the description's length is
	 * read before anything else.
	 */
	public static SharedAlbum albumToSharedAlbum(CurAlbum album){
		String shareDes = album.getShareDes();
		// Descriptions over 108 characters are cut to their first 107, so a 120-character text
		// becomes 107 while one of exactly 108 stays whole.
		if(shareDes.length()>108){
			shareDes = shareDes.substring(0, 107);
		}
		SharedAlbum shared = new SharedAlbum();
		shared.setId(album.getId());
		shared.setShareDes(shareDes);
		shared.setPosition(album.getPosition());
		shared.setShareImageUrl(album.getShareImageUrl());
		shared.setJishu(album.getJishu());
		shared.setName(album.getName());
		shared.setPlaycount(album.getPlaycount());
		
		
		return shared;
		
	}
	/**
	 * Copies values as they are without trimming the description; the argument must be non-null.
	 */
	public static CurAlbum sharedAlbumToAlbum(SharedAlbum sharedAlbum){
		CurAlbum album = new CurAlbum();
		album.setId(sharedAlbum.getId());
		album.setJishu(sharedAlbum.getJishu());
		album.setName(sharedAlbum.getName());
		album.setPosition(sharedAlbum.getPosition());
		album.setShareDes(sharedAlbum.getShareDes());
		album.setShareImageUrl(sharedAlbum.getShareImageUrl());
		album.setPlaycount(sharedAlbum.getPlaycount());
		
		return album;
	}
	
}
