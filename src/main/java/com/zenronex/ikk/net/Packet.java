/*
 * Holds the fields of a 40-byte protocol header, with defaults for outgoing packets. toBytes
 * writes the fields in a fixed order into a reused 40-byte buffer, and parseHeader reads them back
 * in the same order from received bytes. The parsed flag lets PacketCodec.unpack keep one header
 * across calls while the body arrives. endMarker is not part of the 40 bytes; PacketCodec.pack
 * appends it after the body.
 */
package com.zenronex.ikk.net;

import com.zenronex.ikk.net.buffer.SimplePacketReader;

import java.nio.ByteBuffer;

public class Packet
{
	/**
	 * Exactly 40 bytes: 2 magic, 2 version, 4 sequence, 4 single-byte fields, 4 command, 8
	 * timestamp, 8 extra, 2 pubKeyId, 2 headerLength and 4 bodyLength.
	 */
	private ByteBuffer outBuffer = ByteBuffer.allocate(40);
	private ByteBuffer readBuffer = ByteBuffer.allocate(40);
	private ByteBuffer scratchBuffer = ByteBuffer.allocate(40);

	public byte magic[]  = new byte[2];
	public short version;
	public int sequence;
	public byte channel;
	public byte keyIndex;
	public byte ackFlag;
	public byte priority;
	public int command;
	public long timestamp;
	public long extra;
	/**
	 * -1 selects PacketCodec's shared-key path; any other value selects the public-key path and is
	 * passed as the key id.
	 */
	public short pubKeyId = -1;
	public short headerLength;
	/**
	 * PacketCodec.pack sets this from the body length before serializing; on receive it comes from
	 * the header and decides how many bytes make a complete frame.
	 */
	public int   bodyLength;
	public byte endMarker;

	private boolean parsed = false;

	public Packet()
	{
		magic[0] = 'H';
		magic[1] = 'M';
		version = 1;
		sequence = 0;
		channel = 0;
		keyIndex = 0;
		ackFlag = 0;
		priority = 0;
		command = 0;
		timestamp = 0;
		extra = 0;
		pubKeyId = -1;
		headerLength = 15;
		bodyLength = 0;
		endMarker = 'W';
	}
	
	public void setBodyLength(int bodyLength){
		this.bodyLength = bodyLength;
	}
	
	public void setParsed(boolean parsed){
		this.parsed = parsed;
	}
	
	public void parseHeader(byte[] data){
		// Set up front; PacketCodec.unpack clears it once the frame is consumed or rejected.
		parsed = true;
		SimplePacketReader reader = new SimplePacketReader(data, 0, 40);
		magic[0]= reader.readByte();
		magic[1]= reader.readByte();
		version = reader.readShort();
		sequence = reader.readInt();
		channel = reader.readByte();
		keyIndex = reader.readByte();
		ackFlag = reader.readByte();
		priority = reader.readByte();
		command = reader.readInt();
		timestamp = reader.readLong();
		extra = reader.readLong();
		pubKeyId = reader.readShort();
		headerLength = reader.readShort();
		bodyLength = reader.readInt();		
		reader.release();
	}
	
	public boolean isParsed(){
		return this.parsed;
	}

	public byte[] toBytes()
	{
		outBuffer.clear();
		outBuffer.put(magic);
		outBuffer.putShort(version);
		outBuffer.putInt(sequence);
		outBuffer.put(channel);
		outBuffer.put(keyIndex);
		outBuffer.put(ackFlag);
		outBuffer.put(priority);
		outBuffer.putInt(command);
		outBuffer.putLong(timestamp);
		outBuffer.putLong(extra);		
		outBuffer.putShort(pubKeyId);
		outBuffer.putShort(headerLength);
		outBuffer.putInt(bodyLength);
		// Returns the backing array itself, so a later toBytes on the same packet overwrites bytes
		// a caller still holds; PacketCodec copies them into its own buffer at once.
		return outBuffer.array();
	}

}
