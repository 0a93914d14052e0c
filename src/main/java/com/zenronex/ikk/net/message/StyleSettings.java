/*
 * Holds text and drawing style for one cid: color value, font name, line width, bold, italic and
 * underline flags, plus a timestamp, text and remark. Each field has its own setter and none has a
 * getter here.
 */
package com.zenronex.ikk.net.message;

public class StyleSettings
{
	private int colorValue;
	private String fontName;
	private short lineWidth;
	private long cid;
	private boolean bold;
	private long timestamp;
	private String text;
	private boolean italic;
	private String remark;
	private boolean underline;
	public void setColorValue(int colorValue) {
		this.colorValue = colorValue;
	}
	public void setCid(long cid) {
		this.cid = cid;
	}
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	public void setLineWidth(short lineWidth) {
		this.lineWidth = lineWidth;
	}
	public void setBold(boolean bold) {
		this.bold = bold;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setItalic(boolean italic) {
		this.italic = italic;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
	
}
