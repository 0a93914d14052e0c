/*
 * Marker interface with no methods; PacketReader only stores an instance and never calls it.
 */
package com.zenronex.ikk.net.buffer;

public interface ReadListener {
}
