/*
 * Reads fields in order from a byte array, with a cursor in position that each read moves forward.
 * Fixed-width numbers go through readTyped, which copies the bytes into the shared scratch buffer
 * and decodes them in ByteBuffer's default big-endian order. Strings are read up to a NUL or a
 * length, and readIp formats four bytes as a dotted quad. The class is abstract but declares no
 * abstract methods, so subclasses only choose constructors.
 */
package com.zenronex.ikk.net.buffer;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class PacketReader {
    /**
     * End bound used by skip and readRemainingString; the fixed-width reads do not consult it.
     */
    protected int limit;

    protected byte[] data;

    protected ReadListener listener;

    protected int position;

    /**
     * Scratch buffer with capacity limit, reused by every fixed-width read and readIp, so limit
     * must be at least 8 before readLong can put its bytes.
     */
    protected ByteBuffer buffer;

    public PacketReader(byte[] data, int limit) {
        this(data, limit, null);
    }

    public PacketReader(byte[] data, int limit, ReadListener listener) {
        this(data, 0, limit, listener);
    }

    public PacketReader(byte[] data, int position, int limit) {
        this(data, position, limit, null);
    }

    public PacketReader(byte[] data, int position, int limit, ReadListener listener) {
        this.position = position;
        this.data = data;
        this.limit = limit;
        this.buffer = ByteBuffer.allocate(limit);
        this.listener = listener;
    }

    /**
     * typeSize must match the type code, and the value is always decoded from index 0. For
     * example, bytes 00 00 01 02 with type 2 give 258. An unknown code returns null but still
     * advances position.
     */
    private Object readTyped(int typeSize, int type) {
        buffer.put(data, position, typeSize);
        Number n = null;
        // type: 0 byte, 1 short, 2 int, 3 float, 4 long, 5 double
        switch (type) {
            case 0:
                n = (buffer.get(0));
                break;
            case 1:
                n = (buffer.getShort(0));
                break;
            case 2:
                n = (buffer.getInt(0));
                break;
            case 3:
                n = (buffer.getFloat(0));
                break;
            case 4:
                n = (buffer.getLong(0));
                break;
            case 5:
                n = (buffer.getDouble(0));
                break;
        }
        ((Buffer) buffer).clear();
        position += typeSize;
        return n;
    }

    public byte readByte() {
        return (Byte) readTyped(1, 0);
    }

    /**
     * len shrinks to the offset of the first NUL inside it: bytes x, y, z, 0 read with len 8 stop
     * the scan at index 3, so len becomes 3.
     */
    public String readString(int len) {
        for (int i = 0; i < len; i++) {
            if (data[position + i] == 0) {
                len = i;
                break;
            }
        }
        String s = null;
        // A NUL right at position gives an empty string and consumes only that terminator byte.
        if (len == 0) {
            position++;
            s = "";
        } else {
            ByteBuffer buf = ByteBuffer.allocate(len);
            buf.put(data, position, len);
            ((Buffer) buf).flip();
            try {
                s = new String(buf.array(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                s = new String(buf.array()).trim();
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(s)){
                position ++;
            }
            else{
                // Advances by the bytes read plus one terminator. For "ab\0" read with len 5, s is
                // "ab" and position moves by 3. If no NUL appears within len, position still moves
                // len+1.
                position = position + len + 1;
            }
            // Trimming comes after the cursor moves, so leading or trailing spaces still count as
            // consumed bytes.
            s = s.trim();
        }
        return s;
    }

    public short readShort() {
        return (Short) readTyped(2, 1);
    }

    /**
     * Clamps at limit: skipping 10 from position 95 with limit 100 leaves position at 100.
     */
    public void skip(int bytes){
        if(position+bytes > limit){
            position = limit;
        }else{
            position = position+bytes;
        }
    }
    public int readInt() {
        return (Integer) readTyped(4, 2);
    }

    public long readLong() {
        return (Long) readTyped(8, 4);
    }

    public String readRemainingString() {
        return readString(limit - position);
    }

    /**
     * A NUL-terminated string within the rest of the data.
     */
    public String readString() {
        return readRemainingString();
    }

    public String readIp() {
        buffer.put(data, position, 4);
        // Adding 256 and taking the remainder maps a signed byte into 0..255, so -64 becomes 192
        // and 10 stays 10.
        int b1 = (buffer.get(0) + 256) % 256;
        int b2 = (buffer.get(1) + 256) % 256;
        int b3 = (buffer.get(2) + 256) % 256;
        int b4 = (buffer.get(3) + 256) % 256;
        StringBuilder sb = new StringBuilder();
        sb.append(b1).append(".").append(b2).append(".").append(b3).append(".").
                append(b4);
        ((Buffer) buffer).clear();
        position += 4;
        return sb.toString();
    }

    /**
     * Drops both references, so any read after this fails with a NullPointerException.
     */
    public void release(){
        ((Buffer) buffer).clear();
        buffer=null;
        data =null;
    }

}
