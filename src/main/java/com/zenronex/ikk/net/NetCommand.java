/*
 * Builds outgoing protocol packets and hands them to a shared SocketConnection through one
 * process-wide instance. The connection must be set with setPacketSender, which NetEventHandler's
 * constructor does, before any send. setUserId supplies the id that sendCommand,
 * sendCommandWithValue and sendHeartbeat copy into the header timestamp field. Each send method
 * fills a fresh Packet, builds an optional body in a ByteBuffer and returns the sender's result
 * code.
 */
package com.zenronex.ikk.net;

import android.text.TextUtils;
import android.util.Log;

import com.zenronex.ikk.net.reconnect.SocketConnection;
import com.zenronex.tv.util.Md5Util;

import java.nio.ByteBuffer;

public class NetCommand
{
	private static NetCommand instance = new NetCommand();
	
	private SocketConnection packetSender = null;
	
	int state = 0;
	
	/**
	 * Stays 0 until a successful login reply calls setUserId, so packets built before then carry
	 * 0.
	 */
	private Long  userId = 0L;
	
	private NetCommand()
	{
		Log.v("net", "new NetCommand");
	}
	
	public static NetCommand getInstance()
	{
		return instance;
	}
	
	public int sendCommand(int commandId)
	{
		int result = 0;
		try
		{
			Packet packet = new Packet();
			packet.command = commandId;
			packet.timestamp = this.userId;
			// Sends a header-only command with null data of length 0; any exception, including a
			// sender that was never set, is reported as -2.
			result = packetSender.send(packet, null, 0);		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = -2;
		} 
		
		return result;
	}
	
	public int sendCommandWithValue(int commandId, int value){
		int result = 0;
		try
		{
			Packet packet = new Packet();
			packet.command = commandId;
			packet.timestamp = this.userId;
			// The body is the value as 4 big-endian bytes, ByteBuffer's default order; for example
			// 30 becomes 00 00 00 1E.
			ByteBuffer value_buffer = ByteBuffer.allocate(4);
			value_buffer.putInt(value);
			value_buffer.flip();
			result = packetSender.send(packet, value_buffer.array(), 4);		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = -2;
		} 
		
		return result;
	}
	public void setPacketSender(SocketConnection ps){
		this.packetSender = ps;
	}
	
	public int sendAuth(byte accountType,String account,String password,byte method,boolean isMd5Password){
		// Returns -1 without sending when the account or password is null or empty.
		int result = -1;
		if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
			return result;
		Packet packet = new Packet();
		// NetEventHandler.onMapResult matches this same constant to handle the login reply.
		packet.command=android.R.string.defaultVoiceMailAlphaTag;
		packet.pubKeyId=-1;
		// Sized for the fields written below: account-type byte, account bytes, a 0 byte, the hex
		// digest, the method byte, a second 0 and the password bytes; with a 32-byte digest that
		// is 36 + account + password.
		ByteBuffer buffer = ByteBuffer.allocate(34 + 1 + 1 + password.getBytes().length + account.getBytes().length);
		buffer.put(accountType);
		buffer.put(account.getBytes());
		buffer.put((byte)0);
		// 48 bytes hold the password digest text followed by the 16-byte NetConfig.sessionKey, so
		// the session key must be current before this call; the whole array is then hashed.
		ByteBuffer pwdBuffer = ByteBuffer.allocate(48);
		// With isMd5Password the given password bytes are used as they are; otherwise their hex
		// MD5 text is used.
		if(isMd5Password){
			pwdBuffer.put(password.getBytes());
		} else {
			pwdBuffer.put(Md5Util.md5Hex(password.getBytes()).getBytes());
		}		
		pwdBuffer.put(NetConfig.sessionKey);
		buffer.put(Md5Util.md5Hex(pwdBuffer.array()).getBytes());
		buffer.put(method);
		buffer.put((byte)0);
		// The plain password bytes follow the digest, so the body length varies with the password.
		buffer.put(password.getBytes());
		buffer.flip();		
	
		result= packetSender.send(packet, buffer.array(), buffer.array().length);
		
		return result;
		
	}
	
	public void setUserId(Long id){
		this.userId = id;
	}
	
	public int sendHeartbeat(){
		Packet packet = new Packet();
		// The body is the userId as 8 big-endian bytes, also carried in the header timestamp;
		// exceptions here are not caught.
		packet.command = 0x04040046;
		packet.timestamp = this.userId;
		ByteBuffer _buffer = ByteBuffer.allocate(8);
		_buffer.putLong(this.userId);
		_buffer.flip();
		return packetSender.send(packet, _buffer.array(), _buffer.array().length);
		
	}
	
}
