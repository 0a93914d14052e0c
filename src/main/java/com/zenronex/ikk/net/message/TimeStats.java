/*
 * Write-only holder for timing figures: kind starts at 1, count is an int, and start, end, total
 * and elapsed are longs. No setter derives one field from another.
 */
package com.zenronex.ikk.net.message;

public class TimeStats {

	private byte kind = 1;
	private int count;
	private long start;
	private long end;
	private long total;
	private long elapsed;

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}

}
