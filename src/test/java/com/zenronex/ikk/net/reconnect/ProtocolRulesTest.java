/*
 * Checks in isolation the rules the socket jobs depend on. It covers PacketCodec framing and body
 * encryption when a frame arrives over several reads or has a corrupt length, and HostPorts host
 * normalising, port rotation, equality and validation. It also reads ReconnectThread's private
 * attempt counter and retry delay by reflection to check the delay steps.
 */
package com.zenronex.ikk.net.reconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenronex.ikk.net.Packet;
import com.zenronex.ikk.net.PacketCodec;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The rules the socket jobs rest on: framing and encryption, port rotation, reconnect delays. */
public class ProtocolRulesTest {

	/**
	 * Builds one complete frame with key index 3. The body is cloned so the caller's array can be
	 * compared afterwards, whatever pack does with its argument.
	 */
	private static byte[] frame(PacketCodec codec, int command, short pubKeyId, byte[] body) {
		Packet packet = new Packet();
		packet.command = command;
		packet.pubKeyId = pubKeyId;
		packet.keyIndex = 3;
		return codec.pack(packet, body.clone(), body.length).array();
	}

	@Test
	public void codecRoundTripsFramesSplitAcrossReads() {
		// Both codecs get the same 16-byte key, so the receiver can decrypt what the sender packs.
		byte[] key = "0123456789abcdef".getBytes();
		PacketCodec sender = new PacketCodec();
		PacketCodec receiver = new PacketCodec();
		System.arraycopy(key, 0, sender.key, 0, 16);
		System.arraycopy(key, 0, receiver.key, 0, 16);
		byte[] body1 = "hello, session key".getBytes();
		byte[] body2 = "hello, public key".getBytes();
		byte[] f1 = frame(sender, 0x01040004, (short) -1, body1);
		byte[] f2 = frame(sender, 0x01040001, (short) 2, body2);
		// The bytes from offset 40, where the body is taken to start, must not equal the plain
		// text. This shows the body is encrypted on the wire.
		assertFalse(Arrays.equals(body1, Arrays.copyOfRange(f1, 40, 40 + body1.length)));

		byte[] stream = ByteBuffer.allocate(f1.length + f2.length).put(f1).put(f2).array();
		Packet packet = new Packet();
		// Ten bytes are not even a header, so nothing decodes and the codec keeps the bytes.
		assertNull(receiver.unpack(packet, Arrays.copyOfRange(stream, 0, 10), 10));
		// By byte 45 the header is complete but the body is not, so the result is still null.
		assertNull(receiver.unpack(packet, Arrays.copyOfRange(stream, 10, 45), 35));
		byte[] rest = Arrays.copyOfRange(stream, 45, stream.length);
		// The rest completes the first frame and also holds all of the second. Only the first body
		// is returned and the second stays buffered.
		assertArrayEquals(body1, receiver.unpack(packet, rest, rest.length));
		assertEquals(0x01040004, packet.command);
		// A null input with length 0 only drains what is already buffered.
		assertArrayEquals(body2, receiver.unpack(packet, null, 0));
		assertEquals(0x01040001, packet.command);
		assertNull(receiver.unpack(packet, null, 0));
	}

	@Test
	public void codecDropsFrameWithImpossibleLengthAndReadsTheNext() {
		PacketCodec codec = new PacketCodec();
		byte[] bad = frame(codec, 1, (short) -1, new byte[4]);
		// The int at offset 36 is the frame's length field. Setting it to -5 must make the codec
		// drop the frame without blocking the frame that follows.
		ByteBuffer.wrap(bad).putInt(36, -5);
		Packet packet = new Packet();
		assertNull(codec.unpack(packet, bad, bad.length));
		byte[] good = frame(codec, 2, (short) -1, "ok".getBytes());
		assertArrayEquals("ok".getBytes(), codec.unpack(packet, good, good.length));
	}

	@Test
	public void hostPortsRotatesPortsAndRejectsBadOnes() {
		HostPorts hp = new HostPorts("loadbalancer.example.", new ArrayList<Integer>(Arrays.asList(80, 8080)));
		// The trailing dot of a fully qualified host name is stripped.
		assertEquals("loadbalancer.example", hp.getHost());
		// The starting port is not fixed, so only alternation and wrap-around are checked.
		int first = hp.nextPort();
		assertEquals(first == 80 ? 8080 : 80, hp.nextPort());
		assertEquals(first, hp.nextPort());
		HostPorts same = new HostPorts("loadbalancer.example", new ArrayList<Integer>(Arrays.asList(80, 8080)));
		// Equality is by normalised host and port list, so the dotted and undotted hosts are equal
		// and hash alike.
		assertEquals(hp, same);
		assertTrue(new HashSet<HostPorts>(Arrays.asList(hp)).contains(same));
		assertFalse(hp.equals(new HostPorts("loadbalancer.example", new ArrayList<Integer>(Arrays.asList(80)))));
		// An empty list, a negative port and 65536 (one past the largest port) must each be
		// rejected.
		for (ArrayList<Integer> ports : Arrays.asList(new ArrayList<Integer>(),
				new ArrayList<Integer>(Arrays.asList(80, -1)), new ArrayList<Integer>(Arrays.asList(65536)))) {
			try {
				new HostPorts("a.b", ports);
				fail("accepted " + ports);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void reconnectDelayGrowsWithAttempts() throws Exception {
		// A null argument is enough, because only the counter and the delay method are used.
		ReconnectThread thread = new ReconnectThread(null);
		Field attempts = ReconnectThread.class.getDeclaredField("attempts");
		Method delay = ReconnectThread.class.getDeclaredMethod("getRetryDelay");
		attempts.setAccessible(true);
		delay.setAccessible(true);
		// Pairs of {attempts, delay}. 0 to 7 attempts give 10, 8 to 13 give 60, 14 to 20 give 300,
		// and 21 gives 600.
		int[][] expected = { { 0, 10 }, { 7, 10 }, { 8, 60 }, { 13, 60 }, { 14, 300 }, { 20, 300 }, { 21, 600 } };
		for (int[] e : expected) {
			attempts.setInt(thread, e[0]);
			// invoke returns the result boxed. This passes only if getRetryDelay returns an int,
			// because a Long 10 would not equal the Integer 10.
			assertEquals("after " + e[0], e[1], delay.invoke(thread));
		}
	}
}
