/*
 * Write-only holder for request header values: a byte protocol that starts at 1, a long sequence,
 * and ints for command, size, retry, delay, priority and limit. Nothing here checks or links the
 * fields.
 */
package com.zenronex.ikk.net.message;

public class RequestHeader {

	private byte protocol = 1;
	private int cmd;
	private long sequence;
	private int size;
	private int retry;
	private int delay;
	private int priority;
	private int limit;

	public void setProtocol(byte protocol) {
		this.protocol = protocol;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

}
