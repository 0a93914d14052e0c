/*
 * Carries a text edit for one cid: the text, the selected start and end positions, the font size
 * and bold, italic and underline flags, all set through setters. toString is the only place the
 * fields are read here.
 */
package com.zenronex.ikk.net.message;

public class TextTransfer {
	private long cid;
	private short selectedStartPos;
	private short selectedEndPos;
	private short fontSize;
	private	boolean isBold;
	private boolean isItalic;
	private boolean isUnderline;
	
	/**
	 * Starts as an empty string, so before any setText call toString prints "text=" with nothing
	 * after it rather than "null".
	 */
	private String text="";
	public void setCid(long cid) {
		this.cid = cid;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setSelectedStartPos(short selectedStartPos) {
		this.selectedStartPos = selectedStartPos;
	}
	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}
	public void setSelectedEndPos(short selectedEndPos) {
		this.selectedEndPos = selectedEndPos;
	}
	public void setItalic(boolean isItalic) {
		this.isItalic = isItalic;
	}
	public void setFontSize(short fontSize) {
		this.fontSize = fontSize;
	}
	public void setUnderline(boolean isUnderline) {
		this.isUnderline = isUnderline;
	}

	/**
	 * The labels are fixed text under the prefix "MRTextTransfer" and do not follow the field
	 * names.
	 */
	@Override
	public String toString(){
		return "MRTextTransfer [cid=" + cid + ", selectedStartPos="
				+ selectedStartPos + ", selectedEndPos=" + selectedEndPos
				+ ", fontSize=" + fontSize + ", isBold=" + isBold
				+ ", isItalic=" + isItalic + ", isUnderline=" + isUnderline
				+ ", text=" + text + "]";
	}
	
}
