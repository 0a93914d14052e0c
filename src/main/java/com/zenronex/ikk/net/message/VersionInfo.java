/*
 * Carries the result of a version exchange: a status, a 16-byte token, flags, an address, the
 * client version text and a machine id. NetEventHandler treats status 0 as the signal to log in
 * again. status starts at -1, so an instance whose status is never set does not trigger that.
 * setClientVersion runs validateVersions on the text before storing it, and setIpAddress turns a
 * packed int into dotted decimal text.
 */
package com.zenronex.ikk.net.message;

import com.zenronex.ikk.net.NetConfig;

import java.nio.ByteBuffer;

public class VersionInfo {
	private int status = -1;
	private byte[] token=new byte[16];
	private int flags;
	private String ipAddress;
	private String clientVersion;
	private String machineId;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setClientVersion(String cVer) {
		validateVersions(cVer);
		clientVersion = cVer;
	}
	/**
	 * For each of "cVer=" and "aVer=" it takes up to 15 characters after the marker, trims them
	 * and splits on dots, and it also splits NetConfig.protocolVersion; nothing is returned.
	 * "cVer=1.2.3" yields {"1","2","3"}. If a marker is absent, indexOf gives -1 and slicing
	 * starts at index 4; a string shorter than 4 characters makes substring throw, so
	 * clientVersion stays unchanged.
	 */
	public static void validateVersions(String cVer)
	{		
		int pos1 = cVer.indexOf("cVer=");
		String ss = cVer.substring(pos1+5, Math.min(pos1+20, cVer.length())).trim();
		String[] c_ver = ss.split("\\.");

		pos1 = cVer.indexOf("aVer=");
		ss = cVer.substring(pos1+5, Math.min(pos1+20, cVer.length())).trim();
		
		String[] a_version = ss.split("\\.");
		String[] p_version = NetConfig.protocolVersion.split("\\.");
				
	}
	/**
	 * Stores the caller's array in place of the 16-byte one made at construction; getToken returns
	 * that same array.
	 */
	public void setToken(byte[] token) {
		this.token = token;
	}
	public void setIpAddress(int address) {
		ByteBuffer buf = ByteBuffer.allocate(4);
		buf.putInt(address);
		// ByteBuffer writes the int big-endian, so part0 is the most significant byte. Adding 256
		// and taking % 256 maps the signed byte into 0..255: byte -64 gives 192, and byte 5 gives
		// 261 % 256 = 5.
		short part0 = (short)((buf.get(0)+256)%256);
		short part1 = (short)((buf.get(1)+256)%256);
		short part2 = (short)((buf.get(2)+256)%256);
		short part3 = (short)((buf.get(3)+256)%256);
		ipAddress = new StringBuilder().append(part0).append(".")
									.append(part1).append(".")
									.append(part2).append(".")
									.append(part3).toString();
	}
	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}
	public String getClientVersion() {
		return clientVersion;
	}
	public String getMachineId() {
		return machineId;
	}
	public byte[] getToken() {
		return token;
	}
	public void setFlags(int flag) {
		flags = flag;
	}
}
