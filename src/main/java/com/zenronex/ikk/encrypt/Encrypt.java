/*
 * XORs packet bodies in place with a keystream, so the same routine both encrypts and decrypts.
 * The public-key calls take their key from the fixed table, while the session calls use the key
 * the caller passes in.
 */
package com.zenronex.ikk.encrypt;

import java.util.Random;

/**
 * 包体加解密，原地进行、长度不变。接入前的包（负载均衡请求、接入、心跳）用公钥表中 pubKeyId 所指的
 * 密钥，其余用接入应答给的 16 字节会话密钥；keyIndex 取自包头。密钥流由密钥与 keyIndex 逐字节推出，
 * 与数据异或，所以加密与解密是同一运算。服务器一方（stubs/ 的 SocketServer）用的也是本类。
 */
public class Encrypt {
	private static final byte[][] PUB_KEYS = { "zk4#Qv9!mT2@xL7$".getBytes(),
			"Hc8%Rw1^nY6&bP3*".getBytes(), "uJ5(eG0)sK9_dF4+".getBytes(),
			"aW7=tZ2[oM8]iB1;".getBytes() };

	private static final Random random = new Random();

	/** 随机选一个公钥，其序号写进包头的 pubKeyId */
	public short GetPubKeyIdx() {
		return (short) random.nextInt(PUB_KEYS.length);
	}

	public void EncryptByPubKey(byte[] data, int len, short pubKeyId, byte keyIndex) {
		// floorMod keeps a negative or too-large id inside the table; for example, id -1 picks the
		// last key.
		xor(data, len, PUB_KEYS[Math.floorMod(pubKeyId, PUB_KEYS.length)], keyIndex);
	}

	public void DecryptByPubKey(byte[] data, int len, short pubKeyId, byte keyIndex) {
		EncryptByPubKey(data, len, pubKeyId, keyIndex);
	}

	public void Encrypt(byte[] data, int len, byte[] key, byte keyIndex) {
		xor(data, len, key, keyIndex);
	}

	public void Decrypt(byte[] data, int len, byte[] key, byte keyIndex) {
		xor(data, len, key, keyIndex);
	}

	private static void xor(byte[] data, int len, byte[] key, byte keyIndex) {
		int s = keyIndex & 0xff;
		for (int i = 0; i < len; i++) {
			// Each step mixes the previous keystream byte, the key byte at i modulo the key
			// length, and 13, keeping only the low 8 bits. For example, keyIndex 0 and key byte 16
			// give s = 29 for the first byte.
			s = (s * 167 + (key[i % key.length] & 0xff) + 13) & 0xff;
			data[i] ^= (byte) s;
		}
	}
}
