/*
 * Plain holder of public fields for an acknowledgement message, with no behaviour of its own.
 */
package com.zenronex.ikk.net.message;

public class AckInfo {
	public int sendTime;
	public int ackStatus;
	public long cid;
	
}
