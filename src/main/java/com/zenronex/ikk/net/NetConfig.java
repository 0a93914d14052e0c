/*
 * Process-wide static protocol settings; NetCommand.sendAuth mixes sessionKey into the login
 * digest and NetEventHandler sends heartbeatInterval after a successful login.
 */
package com.zenronex.ikk.net;

public class NetConfig
{
	public static short pubKeyId;
	public static int   defaultTimeout = 1000;
	public static int protocolVersionCode = 0x06010000; 
	public static String protocolVersion = "2015.12.10.068";
	public static byte[] sessionKey = new byte[16];
	public static int    sessionId=0;
	private static String  defaultId = "0";
	public static int heartbeatInterval = 0; 
}
