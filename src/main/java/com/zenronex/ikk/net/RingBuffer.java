/*
 * Stores a byte stream in one fixed array whose live data always starts at index 0. append copies
 * new bytes after the current end, discard removes bytes from the front and shifts the rest down,
 * and peek copies a slice out. getBuffer exposes the array itself for direct reads.
 */
package com.zenronex.ikk.net;

public class RingBuffer
{
	private int capacity = 70000;
	private byte[] buffer = null;
	private int length = 0;
	public RingBuffer(){
		buffer = new byte[capacity];
	}
	
	public RingBuffer(int cap){
		capacity = cap;
		buffer = new byte[capacity];
	}
	
	public int getSize(){
		return  length;
	}
	
	public int append(byte[] data, int offset, int length){
		// A chunk that does not fit in the free space is rejected whole: -1 is returned and
		// nothing is copied. With capacity 10 holding 8 bytes, appending 3 fails.
		if ((capacity-this.length) < length){ 
			length= -1;
		} else {
			System.arraycopy(data,offset,this.buffer,this.length,length);
			this.length += length;
			
		}
		return length;
	}
	
	/**
	 * Returns the removed front bytes as a new array, or null with no change when length is
	 * negative or exceeds the stored size.
	 */
	public byte[] discard(int length){
		byte[] result=null;
		if (length < 0 || length > this.length){
			return result;
		}
		this.length -= length;
		result = new byte[length];
		System.arraycopy(buffer,0,result,0,length);	
		if (this.length >0){
			byte[] data = new byte[this.length];
			System.arraycopy(buffer,length,data,0,this.length);
			System.arraycopy(data,0,buffer,0,this.length);
		}
		return result;
	}
	
	public byte[] peek(int pos,int length){
		byte[] result=null;
	
		// Bounds are checked against capacity, not getSize(), so callers check the stored size
		// first, as PacketCodec does before peeking 40 bytes.
		if (pos < 0 || length < 0 || (capacity-pos) <length){
			result=null;
		} else {
			result = new byte[length];
			System.arraycopy(buffer,pos,result,0,length);
		}
		
		return result;
	}
	public byte[] getBuffer(){
		return buffer;
	}
}
