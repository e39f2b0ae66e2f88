/*
 * Data object for one alarm picture: the camera and sensor it came from, the alarm type, time,
 * color, file name and a URL. Each of the nine fields has a getter and a setter that store and
 * return the value unchanged, with no validation or conversion.
 */
package com.tellazo;

/**
 * Plain holder for one alarm picture. Every field is a String and stays null until set.
 */
public class AlarmInfo {
	/**
	 * Setters accept any String, including null. Paired fields such as cameraId and cameraName are
	 * not kept consistent by this class.
	 */
	private String fileName;
	private String cameraId;
	private String cameraName;
	private String type;
	private String time;
	private String sensorName;
	private String sensorId;
	private String color;
	private String url;
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getCameraId() {
		return cameraId;
	}
	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}
	public String getCameraName() {
		return cameraName;
	}
	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getSensorName() {
		return sensorName;
	}
	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}
	public String getSensorId() {
		return sensorId;
	}
	public void setSensorId(String sensorId) {
		this.sensorId = sensorId;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
