/*
 * Concrete PacketReader that adds nothing; neither constructor takes a listener, so the inherited
 * listener field stays null.
 */
package com.zenronex.ikk.net.buffer;

public class SimplePacketReader extends PacketReader {
    
    public SimplePacketReader(byte[] data, int limit) {
        super(data, limit);
    }

    public SimplePacketReader(byte[] data, int position, int limit) {
        super(data, position, limit);
    }
}
