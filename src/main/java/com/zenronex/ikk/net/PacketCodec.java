/*
 * Frames outgoing packets and reassembles incoming ones. pack writes the 40-byte header, then the
 * body after handing it to the Encrypt helper, then the end marker. unpack gathers received bytes
 * in a 512000-byte RingBuffer, reads the header once 40 bytes are present, and returns the
 * decrypted body only when header, body and marker are all buffered; otherwise it returns null.
 * The same Packet must be passed on successive unpack calls, because its parsed flag and
 * bodyLength carry the pending header between them.
 */
package com.zenronex.ikk.net;

import com.zenronex.ikk.encrypt.Encrypt;

import java.nio.ByteBuffer;

public class PacketCodec {

	private Encrypt encryptor = new Encrypt();

	/**
	 * Key for packets whose pubKeyId is -1; callers set it through this public field.
	 */
	public byte[] key = new byte[16];

	private ByteBuffer headerBuffer = ByteBuffer.allocate(16);

	private RingBuffer receiveBuffer = null;

	public PacketCodec() {
		receiveBuffer = new RingBuffer(512000);
	}

	public ByteBuffer pack(Packet packet, byte[] data, int length) {
		// 41 is the 40-byte header plus the end marker; a 4-byte body gives a 45-byte buffer,
		// returned with its position at the end, not flipped.
		ByteBuffer buffer = ByteBuffer.allocate(length + 41);
		packet.setBodyLength(length);
		byte[] header = packet.toBytes();
		buffer.put(header);

		if (length > 0) {
			// A pubKeyId other than -1 goes to the public-key routine with that id; -1 uses this
			// codec's key; keyIndex is passed to both.
			if (packet.pubKeyId != -1) {
				encryptor.EncryptByPubKey(data, length, packet.pubKeyId,
						packet.keyIndex);
			} else {
				encryptor.Encrypt(data, length, key, packet.keyIndex);
			}
			buffer.put(data);
		}

		buffer.put(packet.endMarker);

		return buffer;
	}

	public byte[] unpack(Packet packet, byte[] data, int length) {
		byte[] packetData = null;
		if (length > 0)
			receiveBuffer.append(data, 0, length);
		if (receiveBuffer.getSize() >= 40) {// 把header读入进来
			if (!packet.isParsed()) {
				packet.parseHeader(receiveBuffer.peek(0, 40));
			}
			// Rejects a negative body length or one that could never fit with header and marker,
			// that is over 512000 - 41 = 511959; everything buffered is dropped and the header is
			// forgotten.
			if (packet.bodyLength < 0
					|| packet.bodyLength > receiveBuffer.getBuffer().length - 40 - 1) {
				packet.setParsed(false);
				receiveBuffer.discard(receiveBuffer.getSize());
				return null;
			}
			// 40-byte header, body, 1-byte end marker
			int discard = packet.bodyLength + 40 + 1;
			// For example, bodyLength 100 needs 141 buffered bytes; with fewer, null is returned
			// and the parsed header is kept for the next call.
			if (receiveBuffer.getSize() >= discard) {
				packetData = new byte[packet.bodyLength];

				// The body starts right after the 40-byte header at the front of the buffer; the
				// end-marker byte is discarded without being checked.
				System.arraycopy(receiveBuffer.getBuffer(),
						40, packetData, 0,
						packet.bodyLength);
				if (packet.pubKeyId != -1) {
					encryptor.DecryptByPubKey(packetData,
							packetData.length, packet.pubKeyId,
							packet.keyIndex);
				} else {
					encryptor.Decrypt(packetData, packetData.length,
							key, packet.keyIndex);
				}
				packet.setParsed(false);
				// Removes exactly one frame; bytes of a following frame stay at the front for the
				// next call.
				receiveBuffer.discard(discard);
			}
		}
		return packetData;
	}

}
