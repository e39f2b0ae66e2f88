/*
 * Plain title and content pair with getters and setters; both fields stay null until set.
 */
package com.tellazo.friends;

public class ShareEntry {
	
	private String title;
	private String content;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	 

}
