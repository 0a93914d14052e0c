/*
 * Keeps the video key in one shared instance. fetchKey sends the user id to the server,
 * onMapResult stores the key from a successful reply, getKey and deriveKey read it, and resetKey
 * clears it.
 */
package com.zenronex.ikk.util;

import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.net.Packet;
import com.zenronex.ikk.net.buffer.SimplePacketReader;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;
import com.zenronex.tv.util.Md5Util;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 视频密钥（单例）：登录成功后向服务器请求（fetchKey），应答由本监听收下（CkppCommandHub 以 hashCode
 * 注册）。getKey 参与播放授权的签名（CourseApi.fetchPlayAuth），deriveKey 由授权返回的 secret 算出
 * 加密视频的密钥，退出登录时 resetKey。
 */
public class VideoKeyManager implements MapResultListener {
	/** 请求体 long 用户 ID；应答体 int 结果码（0 成功）、long 用户 ID、以 0 结尾的密钥串 */
	public static final int COMMAND = 0x03010040;

	private static final VideoKeyManager instance = new VideoKeyManager();

	private volatile String key = "";

	public static VideoKeyManager getInstance() {
		return instance;
	}

	public void fetchKey(long uid) {
		Packet packet = new Packet();
		packet.command = COMMAND;
		// The uid also goes into the packet's timestamp field, not only into the body.
		packet.timestamp = uid;
		// The body is the uid as 8 big-endian bytes, which is ByteBuffer's default order; for
		// example, uid 1 gives seven zero bytes then 0x01.
		byte[] body = ByteBuffer.allocate(8).putLong(uid).array();
		CkppCommandHub.getInstance().send(packet, body, body.length);
	}

	/** 尚未取得时为空串 */
	public String getKey() {
		return key;
	}

	public String deriveKey(String secret, long uid) {
		// Hashes secret, the decimal uid and the current key joined in that order. The result
		// therefore changes once a key arrives and again after resetKey.
		return Md5Util.md5(secret + uid + key);
	}

	public void resetKey() {
		key = "";
	}

	@Override
	public int onMapResult(byte[] data, int command, Map map) {
		if (command == COMMAND) {
			SimplePacketReader reader = new SimplePacketReader(data, data.length);
			int code = reader.readInt();
			// The echoed user id is read only to move the reader past it to the key string.
			reader.readLong();
			// A nonzero code leaves the previously stored key unchanged.
			if (code == 0) {
				key = reader.readRemainingString();
			}
		}
		// Returns 0 for every command, including ones it ignores.
		return 0;
	}
}
