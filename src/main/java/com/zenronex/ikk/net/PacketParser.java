/*
 * Decodes the payloads of server packets for a classroom and video client into model objects, and
 * writes some of the results into the shared Account, ClassroomSession and NetConfig state. Each
 * static method takes the Packet (only its command and timestamp are used), the raw byte array and
 * the payload length, then walks fields at fixed offsets or at a running offset p that grows by
 * each field's width. Fixed-width numbers are copied into a scratch ByteBuffer and read big-endian
 * at index 0, and text fields are NUL-terminated strings cut out by readCString. room and member
 * fill the session's page cache and sync list, which grantAssistant, updatePosition and later room
 * packets then look up or reorder, so those handlers only affect pages that an earlier packet has
 * cached.
 */
package com.zenronex.ikk.net;

import com.zenronex.ikk.model.Account;
import com.zenronex.ikk.model.PlayInfo;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.net.buffer.SimplePacketReader;
import com.zenronex.ikk.net.message.AckInfo;
import com.zenronex.ikk.net.message.ClassroomSession;
import com.zenronex.ikk.net.message.CursorPosition;
import com.zenronex.ikk.net.message.DeviceState;
import com.zenronex.ikk.net.message.PageItem;
import com.zenronex.ikk.net.message.PenRecord;
import com.zenronex.ikk.net.message.PointerEvent;
import com.zenronex.ikk.net.message.RecordList;
import com.zenronex.ikk.net.message.ReplyInfo;
import com.zenronex.ikk.net.message.RequestHeader;
import com.zenronex.ikk.net.message.SessionInfo;
import com.zenronex.ikk.net.message.ShapeGroup;
import com.zenronex.ikk.net.message.SlideInfo;
import com.zenronex.ikk.net.message.StyleSettings;
import com.zenronex.ikk.net.message.TextTransfer;
import com.zenronex.ikk.net.message.TimeStats;
import com.zenronex.ikk.net.message.UserProfile;
import com.zenronex.ikk.net.message.VersionInfo;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PacketParser {
	
	/**
	 * Reads a video play description and stores it in the Account singleton instead of returning
	 * it. The layout is two ints, then two NUL-terminated strings, two flag bytes, two more
	 * strings, four flag bytes and a trailing long; each string advances p by its byte length plus
	 * one for the terminator.
	 */
	public static void event(final Packet pa, byte[] buf, int len) {
		ByteBuffer bb = ByteBuffer.allocate(len);
		PlayInfo play = new PlayInfo();
		// The scratch-buffer pattern used throughout: put copies bytes at the buffer's position,
		// getInt(0) reads them big-endian from index 0, and clear() resets the position to 0.
		// Without clear, the next put would land after the old bytes while getX(0) kept returning
		// them.
		bb.put(buf, 0, 4);
		play.setVideoId(bb.getInt(0));
		bb.clear();
		bb.put(buf, 4, 4);
		play.setCourseId(bb.getInt(0));
		bb.clear();
		play.setTitle(readCString(buf, 8, len - 8));
		int p = 8 + play.getTitle().getBytes().length + 1;
		play.setAuthor(readCString(buf, p, len - p));
		p += play.getAuthor().getBytes().length + 1;
		bb.put(buf, p, 1);
		play.setQuality(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		play.setFormat(bb.get(0));
		bb.clear();
		p += 1;
		// The url, cover and subtitle fields have search limits of 11, 384 and 11 bytes, so a
		// string with no NUL inside that limit is cut at the limit and p then lands one byte past
		// it.
		play.setUrl(readCString(buf, p, 11));
		p += play.getUrl().getBytes().length + 1;
		play.setCover(readCString(buf, p, 384));
		p += play.getCover().getBytes().length + 1;
		bb.put(buf, p, 1);
		play.setSubtitleFlag(bb.get(0));
		bb.clear();
		p += 1;
		play.setSubtitle(readCString(buf, p, 11));
		p += play.getSubtitle().getBytes().length + 1;
		bb.put(buf, p, 1);
		play.setHdFlag(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		play.setLang(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		play.setOrientation(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		play.setMode(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 8);
		play.setDuration(bb.getLong(0));
		bb.clear();
		// The author string is stored as the account token as well as inside the play info, so
		// both values come from the same field.
		Account.getInstance().setToken(play.getAuthor());
		Account.getInstance().setPlayInfo(play);
	}
	
	/**
	 * Bytes 0 to 7 are copied but never read; only the int at offset 8 matters, and it is stored
	 * as the account status and returned boxed.
	 */
	public static Object code(final Packet pa, byte[] buf, int len) {
		ByteBuffer bb = ByteBuffer.allocate(len);
		bb.put(buf, 0, 4);
		bb.clear();
		bb.put(buf, 4, 4);
		bb.clear();
		int code = 0;
		bb.put(buf, 8, 4);
		code = bb.getInt(0);
		Account.getInstance().setStatus(code);
		bb.clear();
		bb.clear();
		return code;
	}
	
	/**
	 * Returns the int at offset 0 as the result code; the four bytes at offset 4 are copied but
	 * never read.
	 */
	public static Object roomClosed(final Packet pa, byte[] buf, int len) {
		Object o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		bb.put(buf, 0, 4);
		int code = bb.getInt(0);
		bb.clear();
		bb.put(buf, 4, 4);
		// Incremented with no synchronisation, so calls from more than one thread could lose
		// updates to this shared counter.
		NetConfig.sessionId += 1;
		bb.clear();
		o = code;
		return o;
	}
	
	/**
	 * Mirrors roomClosed but with the fields swapped: the session counter is bumped and the status
	 * code comes from offset 4, is stored on the account and returned.
	 */
	public static Object ack(final Packet pa, byte[] buf, int len) {
		Object o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		bb.put(buf, 0, 4);
		NetConfig.sessionId += 1;
		bb.clear();
		bb.put(buf, 4, 4);
		int code = bb.getInt(0);
		Account.getInstance().setStatus(code);
		bb.clear();
		o = code;
		return o;
	}
	
	/**
	 * Returns null unless the leading int read by SimplePacketReader is 0. The reads after it must
	 * stay in this order, because the reader's position advances by each field's width.
	 */
	public static SessionInfo sessionInfo(final Packet pa, byte[] buf, int len) {
		SessionInfo o = null;
		
		SimplePacketReader br = new SimplePacketReader(buf, len);
		if (br.readInt() == 0) {
			SessionInfo room = new SessionInfo();
			room.setSessionId(br.readLong());
			room.setTimestamp(br.readLong());
			room.setFlag(br.readByte());
			room.setType(br.readInt());
			room.setCode(br.readInt());
			room.setLength(br.readInt());
			room.setCount(br.readInt());
			room.setLevel(br.readInt());
			room.setIndex(br.readInt());
			room.setOffset(br.readInt());
			room.setStatus(br.readInt());
			room.setName(br.readString());
			room.setAccount(br.readString());
			room.setToken(br.readString());
			room.setAddress(br.readString());
			room.setDevice(br.readString());
			room.setVersion(br.readString());
			room.setPlatform(br.readString());
			room.setChannel(br.readString());
			room.setExtra(br.readString());
			room.setMode(br.readInt());
			
			o = room;
		}
		
		return o;
	}

	/**
	 * The token, client version, IP int, machine id and flags are only read when the leading
	 * status is 0; any other status returns an object with only the status set.
	 */
	public static VersionInfo auth(final Packet pa, byte[] buf, int len) {
		int p = 0;
		ByteBuffer bb = ByteBuffer.allocate(len);
		
		VersionInfo auth = new VersionInfo();
		bb.put(buf, p, 4);
		auth.setStatus(bb.getInt(0));
		bb.clear();
		p += 4;
		
		if (auth.getStatus() == 0) {
			// The 16 token bytes are copied out of the scratch array into a separate array, so
			// later puts into the scratch buffer do not change the stored token.
			bb.put(buf, p, 16);
			byte[] c = new byte[16];
			System.arraycopy(bb.array(), 0, c, 0, 16);
			auth.setToken(c);
			bb.clear();
			p += 16;
			
			// The remaining length here comes from buf.length, not from len, and the string is
			// read from the scratch array at index 0, where the bytes starting at p have just been
			// copied.
			int L = buf.length - p;
			bb.put(buf, p, L);
			auth.setClientVersion(readCString(bb.array(), 0, L));
			bb.clear();
			p += auth.getClientVersion().getBytes().length + 1;
			
			bb.put(buf, p, 4);
			auth.setIpAddress(bb.getInt(0));
			bb.clear();
			p += 4;
			
			L = buf.length - p;
			bb.put(buf, p, L);
			auth.setMachineId(readCString(bb.array(), 0, L));
			bb.clear();
			p += auth.getMachineId().getBytes().length + 1;
			
			bb.put(buf, p, 4);
			auth.setFlags(bb.getInt(0));
			bb.clear();
		}
		
		return auth;
	}
	
	/**
	 * Scans at most len bytes from p for a NUL. When one is found at index i, only the first i
	 * bytes become the string; with no NUL, all len bytes are used. Bytes are decoded with the
	 * platform default charset.
	 */
	public static String readCString(byte[] buf, int p, Integer len) {
		for (int i = 0; i < len; i++) {
			if (buf[p + i] == 0) {
				len = i;
				break;
			}
		}
		String str = null;
		// A NUL at the first byte, or a len of 0, gives an empty string and never null, so callers
		// can always call getBytes() on the result.
		if (len == 0) {
			str = new String();
		} else {
			ByteBuffer bb = ByteBuffer.allocate(len);
			bb.put(buf, p, len);
			bb.flip();
			str = new String(bb.array());
		}
		return str;
	}
	
	/**
	 * Reads a 4-byte big-endian length prefix at p and returns that many bytes, starting at p + 4.
	 */
	public static byte[] readBytes (byte[] buf, int p, Integer limit) {
		byte[] out = null;
		ByteBuffer code = ByteBuffer.allocate(4);
		code.put(buf, p, 4);
		int len = code.getInt(0);
		// A length of zero or less, or one not strictly below limit, returns an empty array
		// instead of copying. For example, a prefix of 10 with a limit of 10 gives an empty array.
		if (len > 0 && len < limit) {
			out = new byte[len];
			System.arraycopy(buf, p + 4, out, 0, len);
		} else {
			out = new byte[0];
		}
		return out;
	}
	
	/**
	 * When the int at offset 0 is 0, returns two strings: the int at offset 4 as decimal text and
	 * a string of up to 32 bytes from offset 8. Any other code returns null.
	 */
	public static String[] avatarInfo (final Packet pa, byte[] buf, int len) {
		String[] o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		bb.put(buf, 0, 4);
		int code = bb.getInt(0);
		bb.clear();
		if (code == 0) {
			o = new String[2];
			bb.put(buf, 4, 4);
			o[0] = bb.getInt(0) + "";
			bb.clear();
			o[1] = readCString(buf, 8, 32);
			bb.clear();
		}
		return o;
	}
	
	/**
	 * Builds the ServerInfo whatever the result code is: the result int at 0, a user long at 4,
	 * then a session string from offset 12 of up to 32 bytes.
	 */
	public static Object serverInfo (final Packet pa, byte[] buf, int len) {
		Object o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		ServerInfo info = new ServerInfo();
		bb.put(buf, 0, 4);
		info.setResultCode(bb.getInt(0));
		bb.clear();
		bb.put(buf, 4, 8);
		info.setUserId(bb.getLong(0));
		bb.clear();
		// After the session string, p moves past its bytes and terminator. Two ints, a long and a
		// byte follow, so an empty session string puts the ping time at offset 13.
		int p = 12;
		info.setSessionId(readCString(buf, p, 32));
		bb.clear();
		p += info.getSessionId().getBytes().length + 1;
		bb.put(buf, p, 4);
		info.setPingTime(bb.getInt(0));
		bb.clear();
		p += 4;
		bb.put(buf, p, 4);
		info.setExpireSeconds(bb.getInt(0));
		bb.clear();
		p += 4;
		bb.put(buf, p, 8);
		info.setDuration(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 1);
		info.setLevel(bb.get(0));
		bb.clear();
		o = info;
		return o;
	}
	
	/**
	 * Returns an id long and a result int only when the leading int is 0, and null otherwise.
	 */
	public static ReplyInfo timeSlot (final Packet pa, byte[] buf, int len) {
		ReplyInfo o = null;
		SimplePacketReader br = new SimplePacketReader(buf, len);
		if (br.readInt() == 0) {
			ReplyInfo reply = new ReplyInfo();
			reply.setId(br.readLong());
			reply.setResult(br.readInt());
			o = reply;
		}
		return o;
	}
	
	/**
	 * Overwrites many fields of the ClassroomSession singleton in place and returns that same
	 * instance. The sync list, cache, item list and queue are added to without being cleared
	 * first, so entries from earlier room packets stay in them.
	 */
	public static ClassroomSession room (final Packet pa, byte[] buf, int len) {
		ClassroomSession o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		ClassroomSession room = ClassroomSession.getInstance();
		List<Long> sync = room.getSyncList();
		Map<Long, PageItem> cache = room.getCache();
		PageItem page = new PageItem();
		int p = 0;
		bb.put(buf, p, 4);
		room.setCode(bb.getInt(0));
		bb.clear();
		p += 4;
		bb.put(buf, p, 8);
		room.setCid(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		room.setStartTime(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		// The end-time long at offset 20 doubles as the id of the current page, so the room's end
		// time and the current page id always come from the same field.
		long id = bb.getLong(0);
		room.setEndTime(id);
		page.setId(id);
		bb.clear();
		p += 8;
		page.setKind((byte)3);
		// Title and url are NUL-terminated with no fixed width; each one's byte length plus one
		// moves p to the next field.
		String title = readCString(buf, p, len - p);
		page.setName(title);
		p += title.getBytes().length + 1;
		String url = readCString(buf, p, len - p);
		page.setUrl(url);
		p += url.getBytes().length + 1;
		bb.put(buf, p, 4);
		page.setIndex(bb.getInt(0));
		bb.clear();
		p += 4;
		bb.put(buf, p, 1);
		page.setOption(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		byte extra_available = bb.get(0);
		bb.clear();
		room.setCurrentPage(page);
		// The current page becomes the session's current page in every case, but it joins the sync
		// list and cache only when the following flag byte is 1; the contains check keeps its id
		// from being listed twice.
		if (extra_available == 1) {
			if (!sync.contains(page.getId())) {
				sync.add(page.getId());
			}
			cache.put(page.getId(), page);
		}
		p += 1;
		String name = readCString(buf, p, len - p);
		room.setTitle(name);
		p += name.getBytes().length + 1;
		bb.put(buf, p, 1);
		room.setStatus(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 4);
		room.setPageCount(bb.getInt(0));
		bb.clear();
		p += 4;
		bb.put(buf, p, 4);
		room.setCurPage(bb.getInt(0));
		bb.clear();
		p += 4;
		bb.put(buf, p, 1);
		room.setMode(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		room.setReadMode(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		room.setLayout(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 8);
		room.setDuration(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		room.setBeginTime(bb.getLong(0));
		bb.clear();
		p += 8;
		name = readCString(buf, p, len - p);
		room.setRoomName(name);
		p += name.getBytes().length + 1;
		name = readCString(buf, p, len - p);
		room.setOwnerName(name);
		p += name.getBytes().length + 1;
		// currentPage keeps a reference to the first page, because its time is read further down,
		// after the next page's fields.
		PageItem currentPage = page;
		page = new PageItem();
		page.setKind((byte)2);
		bb.put(buf, p, 8);
		page.setId(bb.getLong(0));
		bb.clear();
		p += 8;
		name = readCString(buf, p, len - p);
		page.setName(name);
		p += name.getBytes().length + 1;
		bb.put(buf, p, 4);
		page.setIndex(bb.getInt(0));
		bb.clear();
		p += 4;
		bb.put(buf, p, 1);
		page.setOption(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 1);
		extra_available = bb.get(0);
		bb.clear();
		room.setNextPage(page);
		if (extra_available == 1) {
			if (!sync.contains(page.getId())) {
				sync.add(page.getId());
			}
			cache.put(page.getId(), page);
		}
		p += 1;
		// The time of the next page comes before the time of the current page in the packet, so
		// these two reads must stay in this order.
		bb.put(buf, p, 8);
		page.setTime(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		currentPage.setTime(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 2);
		// The short stored as the room type is also the count of 8-byte entries skipped below. For
		// example, a count of 3 moves p forward 24 bytes.
		short ordered_count = bb.getShort(0);
		room.setRoomType(ordered_count);
		bb.clear();
		p += 2;
		// 跳过各 8 字节的条目
		for (int i = 0; i < ordered_count; i++) {
			p += 8;
		}
		bb.put(buf, p, 2);
		short group_count = bb.getShort(0);
		bb.clear();
		p += 2;
		// The group, request and perform lists share one record layout: an 8-byte id, a title
		// string, a 4-byte index, an option byte, a mark byte and an 8-byte time. Unlike the
		// current and next pages, every such record is always cached and added to the sync list.
		for (int i = 0; i < group_count; i++) {
			page = new PageItem();
			bb.put(buf, p, 8);
			page.setId(bb.getLong(0));
			bb.clear();
			p += 8;
			name = readCString(buf, p, len - p);
			page.setTitle(name);
			p += name.getBytes().length + 1;
			bb.put(buf, p, 4);
			page.setIndex(bb.getInt(0));
			bb.clear();
			p += 4;
			bb.put(buf, p, 1);
			page.setOption(bb.get(0));
			bb.clear();
			p += 1;
			bb.put(buf, p, 1);
			page.setMark(bb.get(0));
			bb.clear();
			p += 1;
			bb.put(buf, p, 8);
			page.setTime(bb.getLong(0));
			bb.clear();
			p += 8;
			// 缓存
			if (!sync.contains(page.getId())) {
				sync.add(page.getId());
			}
			cache.put(page.getId(), page);
		}
		bb.put(buf, p, 2);
		short request_count = bb.getShort(0);
		bb.clear();
		p += 2;
		for (int i = 0; i < request_count; i++) {
			page = new PageItem();
			bb.put(buf, p, 8);
			page.setId(bb.getLong(0));
			bb.clear();
			p += 8;
			name = readCString(buf, p, len - p);
			page.setTitle(name);
			System.out.println("学生姓名：  " + name);
			p += name.getBytes().length + 1;
			bb.put(buf, p, 4);
			page.setIndex(bb.getInt(0));
			bb.clear();
			p += 4;
			bb.put(buf, p, 1);
			page.setOption(bb.get(0));
			bb.clear();
			p += 1;
			bb.put(buf, p, 1);
			page.setMark(bb.get(0));
			bb.clear();
			p += 1;
			bb.put(buf, p, 8);
			page.setTime(bb.getLong(0));
			bb.clear();
			p += 8;
			// 缓存
			if (!sync.contains(page.getId())) {
				sync.add(page.getId());
			}
			cache.put(page.getId(), page);
		}
		bb.put(buf, p, 2);
		short perform_count = bb.getShort(0);
		bb.clear();
		p += 2;
		for (int i = 0; i < perform_count; i++) {
			page = new PageItem();
			bb.put(buf, p, 8);
			page.setId(bb.getLong(0));
			bb.clear();
			p += 8;
			name = readCString(buf, p, len - p);
			page.setTitle(name);
			p += name.getBytes().length + 1;
			bb.put(buf, p, 4);
			page.setIndex(bb.getInt(0));
			bb.clear();
			p += 4;
			bb.put(buf, p, 1);
			page.setOption(bb.get(0));
			bb.clear();
			p += 1;
			bb.put(buf, p, 1);
			page.setMark(bb.get(0));
			bb.clear();
			p += 1;
			bb.put(buf, p, 8);
			page.setTime(bb.getLong(0));
			bb.clear();
			p += 8;
			// 缓存
			if (!sync.contains(page.getId())) {
				sync.add(page.getId());
			}
			cache.put(page.getId(), page);
		}
		// The first short is stored as the room level and the second as the offset; the second is
		// also the number of 8-byte ids that follow.
		bb.put(buf, p, 2);
		short index_count = bb.getShort(0);
		room.setLevel(index_count);
		bb.clear();
		p += 2;
		bb.put(buf, p, 2);
		short page_count = bb.getShort(0);
		room.setOffset(page_count);
		bb.clear();
		p += 2;
		// Both reads in the loop give the same value, because getLong(0) always reads the first
		// eight bytes copied in.
		List<Long> indices = room.getItems();
		for (int i = 0; i < page_count; i++) {
			long index = bb.put(buf, p, 8).getLong(0);
			indices.add(bb.put(buf, p, 8).getLong(0));
			bb.clear();
			PageItem pi = cache.get(index);
			if (pi != null) {
				// Levels are set by 1-based position against the room level. With a level of 3,
				// positions 1 to 3 get 0 and position 5 gets 2, which matches what updatePosition
				// computes.
				if (i + 1 < room.getLevel()) {
					pi.setLevel(0);
				} else {
					pi.setLevel((i + 1) - room.getLevel());
				}
			}
			p += 8;
		}
		bb.put(buf, p, 2);
		short blocked_count = bb.getShort(0);
		room.setFlags(blocked_count);
		bb.clear();
		p += 2;
		// The blocked count is stored as the room flags and gives the number of 8-byte ids added
		// to the queue.
		LinkedList<Long> queue = room.getQueue();
		for (int i = 0; i < blocked_count; i++) {
			queue.add(bb.put(buf, p, 8).getLong(0));
			bb.clear();
			p += 8;
		}
		// The final scale byte is the bitmask that flags later edits for the current user.
		room.setScale(bb.put(buf, p, 1).get(0));
		bb.clear();
		
		o = room;
		
		return o;
	}
	
	/**
	 * Joins two longs as decimal text with no separator. For example, 12 and 345 give "12345",
	 * which is the same text as 123 and 45 give.
	 */
	public static String idPair (final Packet pa, byte[] buf, int len) {
		String o = null;
		SimplePacketReader br = new SimplePacketReader(buf, len);
		long p1 = br.readLong();
		long p2 = br.readLong();
		o = p1 + "" + p2;
		return o;
	}
	
	/**
	 * Adds or removes one cached member page and returns its id. It returns 0 without changing
	 * anything when the room id at offset 0 does not match the session's cid.
	 */
	public static long member (final Packet pa, byte[] buf, int len) {
		long o = 0;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int action = 0;
		// One specific command value means removal; every other command that reaches here means an
		// add or update.
		if (pa.command == 67371111) {
			action = 0;
		} else {
			action = 1;
		}
		
		int p = 8;
		bb.put(buf, 0, p);
		long roomCid = bb.getLong(0);
		bb.clear();
		ClassroomSession room = ClassroomSession.getInstance();
		if (room.getCid() != roomCid) {
			o = 0;
		} else {
			// The id is read from offset 24; bytes 8 to 23 are skipped.
			p = 16;
			p += 8;
			bb.put(buf, p, 8);
			long cid = bb.getLong(0);
			bb.clear();
			p += 8;
			List<Long> sync = room.getSyncList();
			Map<Long, PageItem> cache = room.getCache();
			if (action == 0) {
				// The argument is a primitive long, which cannot narrow to int, so this calls
				// List.remove(Object) and removes the id by value, not by index.
				sync.remove(cid);
				cache.remove(cid);
			} else {
				PageItem page = new PageItem();
				page.setId(cid);
				String title = readCString(buf, p, len - p);
				p += title.getBytes().length + 1;
				page.setTitle(title);
				bb.put(buf, p, 4);
				page.setIndex(bb.getInt(0));
				bb.clear();
				p += 4;
				bb.put(buf, p, 1);
				page.setOption(bb.get(0));
				bb.clear();
				p += 1;
				bb.put(buf, p, 1);
				byte kind = bb.get(0);
				page.setKind(kind);
				bb.clear();
				p += 1;
				bb.put(buf, p, 1);
				page.setMark(bb.get(0));
				bb.clear();
				p += 1;
				// The trailing time is optional and is read only when 8 more bytes fit inside len;
				// otherwise the page keeps its default time.
				if (p + 8 <= len) {
					bb.put(buf, p, 8);
					page.setTime(bb.getLong(0));
					bb.clear();
				}
				// Kinds 1 and 2 move the id to the front of the sync list, removing any earlier
				// entry first. Other kinds are appended only if not already present, so they keep
				// their existing position.
				if (kind == 2 || kind == 1) {
					sync.remove(cid);
					sync.add(0, cid);
				} else {
					if (!sync.contains(cid)) {
						sync.add(cid);
					}
				}
				cache.put(cid, page);
			}
			o = cid;
		}
		return o;
	}
	
	/**
	 * Fixed layout: three longs at offsets 0, 8 and 16, then the pen type byte at 24.
	 */
	public static PenRecord roomMode (final Packet pa, byte[] buf, int len) {
		PenRecord o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		PenRecord record = new PenRecord();
		bb.put(buf, p, 8);
		record.setCid(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		record.setStartTime(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		record.setEndTime(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 1);
		record.setPenType(bb.get(0));
		bb.clear();
		o = record;
		
		return o;
	}
	
	/**
	 * Reads a status byte at 24 and a type byte at 25, then for two command values sets or clears
	 * one bit in a session byte. The type is copied into the ack's sendTime field.
	 */
	public static AckInfo flags (final Packet pa, byte[] buf, int len) {
		byte status = 0;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 24;
		bb.put(buf, p, 1);
		status = bb.get(0);
		bb.clear();
		byte type = 0;
		p = 25;
		bb.put(buf, p, 1);
		type = bb.get(0);
		bb.clear();
		
		AckInfo ack = new AckInfo();
		ack.sendTime = type;
		ack.ackStatus = status;
		// bit is 2 to the power type, and mask clears that bit within the low four bits. For type
		// 2, bit is 4 and mask is 11 (binary 1011): a scale of 6 becomes 2, and a status of 0 adds
		// 4 back, giving 6.
		int bit = (int)Math.pow(2, type);
		int mask = 15 - bit;
		ClassroomSession room = ClassroomSession.getInstance();
		if (pa.command == 67371124) {
			p = 26;
			bb.put(buf, p, 8);
			long cid = bb.getLong(0);
			bb.clear();
			p += 8;
			// The scale is changed only when the id at offset 26 equals the account's uid; for
			// other users the ack keeps its default cid.
			if (cid == Account.getInstance().getUid()) {
				ack.cid = cid;
				byte tmp = (byte)(room.getScale() & mask);
				if (status == 0) {
					tmp += bit;
				}
				room.setScale(tmp);
			}
		} else if (pa.command == 67371122) {
			ack.cid = 1L;
			byte tmp = (byte)(room.getReadMode() & mask);
			if (status == 0) {
				tmp += bit;
			}
			room.setReadMode(tmp);
		}
		
		return ack;
	}
	
	/**
	 * Only the long at offset 32 is used, and it becomes the room duration.
	 */
	public static void state (final Packet pa, byte[] buf, int len) {
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 32;
		bb.put(buf, p, 8);
		ClassroomSession room = ClassroomSession.getInstance();
		room.setDuration(bb.getLong(0));
		bb.clear();
	}
	
	/**
	 * Skips three longs, then reads a flag byte at 24 and a count short at 25, followed by that
	 * many 8-byte ids from offset 27. Ids not in the cache are ignored.
	 */
	public static void grantAssistant (final Packet pa, byte[] buf, int len) {
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		bb.put(buf, p, 8);
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		bb.clear();
		p += 8;
		byte flag = bb.put(buf, p, 1).get(0);
		bb.clear();
		p += 1;
		bb.put(buf, p, 2);
		int length = bb.getShort(0);
		bb.clear();
		p += 2;
		ClassroomSession room = ClassroomSession.getInstance();
		Map<Long, PageItem> cache = room.getCache();
		for (int i = 0; i < length; i++) {
			long cid = bb.put(buf, p, 8).getLong(0);
			bb.clear();
			p += 8;
			if (cache.containsKey(cid)) {
				PageItem page = cache.get(cid);
				// Flag 1 saves a page's kind into its status and sets the kind to 0xf; flag 0
				// copies the saved status back into the kind, so a 1 followed by a 0 restores the
				// original kind.
				if (flag == 0) {
					page.setKind(page.getStatus());
				} else if (flag == 1) {
					page.setStatus(page.getKind());
					page.setKind((byte)0xf);
				}
			}
		}
	}
	
	/**
	 * Fixed layout: a timestamp long at 0, a sequence int at 8, a visible byte at 12, width and
	 * height shorts at 13 and 15, and a 32-byte url field at 17.
	 */
	public static SlideInfo page (final Packet pa, byte[] buf, int len) {
		SlideInfo o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		System.out.println("解析教室演示文档单页数据传输包：" + "长度：" + len);
		SlideInfo slide = new SlideInfo();
		bb.put(buf, 0, 8);
		slide.setTimestamp(bb.getLong(0));
		bb.clear();
		bb.put(buf, 8, 4);
		slide.setSequence(bb.getInt(0));
		bb.clear();
		int flag = 12;
		bb.put(buf, flag, 1);
		slide.setVisible(bb.get(0));
		bb.clear();
		flag += 1;
		bb.put(buf, flag, 2);
		slide.setWidth(bb.getShort(0));
		bb.clear();
		flag += 2;
		bb.put(buf, flag, 2);
		slide.setHeight(bb.getShort(0));
		bb.clear();
		
		flag += 2;
		String url = readCString(buf, flag, 32);
		slide.setUrl(url);
		// Only a url of exactly 32 characters builds an author path on the fixed image host:
		// character 0, then characters 1 and 2, then 3 and 4, then the full url. For example,
		// "abcde…" gives ".../a/bc/de/abcde…".
		if (url != null && url.length() == 32) {
			slide.setAuthor("http://img.example/" + url.charAt(0) + "/" + url.charAt(1) + url.charAt(2) + "/" +
					url.charAt(3) + url.charAt(4) + "/" + url);
		}
		// Offset 49 is 17 plus the 32-byte url field. flag then jumps 36 bytes to 53, where the
		// mode byte sits, and the count int follows at 54.
		bb.put(buf, 49, 4);
		slide.setDuration(bb.put(buf, 49, 4).getInt(0));
		bb.clear();
		flag += 32 + 4;
		bb.put(buf, flag, 1);
		slide.setMode(bb.get(0));
		bb.clear();
		flag += 1;
		bb.put(buf, flag, 4);
		slide.setCount(bb.getInt(0));
		bb.clear();
		flag += 4;
		// A mode of -2 replaces the author with a length-prefixed byte block that starts at 58.
		if (slide.getMode() == -2) {
			byte[] tmp = readBytes(buf, flag, len - flag);
			byte[] bts = new byte[tmp.length];
			int q = 0;
			// Only bytes at even indices are kept, then read as a C string. For example, the bytes
			// 'H', 0, 'i', 0 give "Hi".
			for (int i = 0; i < tmp.length; i++) {
				if (i % 2 == 0) {
					bts[q] = tmp[i];
					q += 1;
				}
			}
			slide.setAuthor(readCString(bts, 0, q));
		}
		o = slide;
		
		return o;
	}
	
	/**
	 * Reads a timestamp at 0 and a colour int at 8, then a style string from 12 and the message
	 * text after it. The cid comes from the packet's own timestamp, not from the payload.
	 */
	public static StyleSettings chatMessage (final Packet pa, byte[] buf, int len) {
		StyleSettings o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		StyleSettings info = new StyleSettings();
		info.setCid(pa.timestamp);
		bb.put(buf, 0, 8);
		info.setTimestamp(bb.getLong(0));
		bb.clear();
		bb.put(buf, 8, 4);
		info.setColorValue(bb.getInt(0));
		bb.clear();
		int p = 12;
		String str = readCString(buf, p, len - 1);
		p += str.getBytes().length + 1;
		String[] fields = str.split("\\|");
		// Style fields are separated by '|' and the first two are skipped. For example,
		// "x|y|ft=Sans|bd=1" sets the font to Sans and bold to true. A field with no '=' makes
		// tmp[1] throw, and a non-numeric value makes valueOf throw.
		for (int i = 2; i < fields.length; i++) {
			String[] tmp = fields[i].split("=");
			if (tmp[0].equals("ft")) {
				info.setFontName(tmp[1]);
			}
			if (tmp[0].equals("hi")) {
				info.setLineWidth(Short.valueOf(tmp[1]));
			}
			if (tmp[0].equals("bd")) {
				info.setBold(Byte.valueOf(tmp[1]) == 1);
			}
			if (tmp[0].equals("it")) {
				info.setItalic(Byte.valueOf(tmp[1]) == 1);
			}
			if (tmp[0].equals("ul")) {
				info.setUnderline(Byte.valueOf(tmp[1]) == 1);
			}
			if (tmp[0].equals("name")) {
				info.setRemark(tmp[1]);
			}
		}
		// The text is the NUL-terminated string that starts right after the style string's
		// terminator.
		info.setText(readCString(buf, p, len - 1));
		p += str.getBytes().length + 1;
		o = info;
		return o;
	}

	/**
	 * Reads a page index int at 0, a timestamp long at 4 and an entry count short at 12. Each
	 * entry holds a nested list of fixed-width items.
	 */
	public static SlideInfo resource(final Packet pa, byte[] buf, int len) {
		SlideInfo o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		
		int flag = 0;
		SlideInfo slide = new SlideInfo();
		slide.setPageIndex(bb.put(buf, flag, 4).getInt(0));
		bb.clear();
		flag += 4;
		slide.setTimestamp(bb.put(buf, flag, 8).getLong(0));
		bb.clear();
		flag += 8;
		slide.setType(bb.put(buf, flag, 2).getShort(0));
		bb.clear();
		flag += 2;
		// Scalar fields of slide are overwritten on every pass, so the last entry and item win.
		// Only the entries list collects values across all items.
		for (int i = 0; i < slide.getType(); i++) {
			slide.setVisible(bb.put(buf, flag, 1).get(0));
			bb.clear();
			flag += 1;
			byte kind = bb.put(buf, flag, 1).get(0);
			bb.clear();
			flag += 1;
			// Url fields always take exactly 32 bytes: flag moves by 32 whatever the string's
			// length, unlike the variable-length name that follows.
			String url = readCString(buf, flag, 32);
			bb.clear();
			flag += 32;
			String name = readCString(buf, flag, len - flag);
			slide.setTitle(name);
			flag += name.getBytes().length + 1;
			slide.setWidth(bb.put(buf, flag, 2).getShort(0));
			bb.clear();
			flag += 2;
			// The width short read just above is used as the count of inner items, each 38 bytes
			// long: a url, a mode byte, a kind byte and a duration int.
			for (int p = 0; p < slide.getWidth(); p++) {
				url = readCString(buf, flag, 32);
				bb.clear();
				flag += 32;
				byte mode = bb.put(buf, flag, 1).get(0);
				slide.setMode(mode);
				// A url is recorded only when the item's mode is not -2 and the string fills all
				// 32 bytes.
				if (mode != -2) {
					if (url != null && url.length() == 32) {
						slide.setUrl(url);
						slide.getEntries().add(url);
					}
				}
				bb.clear();
				flag += 1;
				kind = bb.put(buf, flag, 1).get(0);
				bb.clear();
				flag += 1;
				bb.put(buf, flag, 4);
				slide.setDuration(bb.put(buf, flag, 4).getInt(0));
				bb.clear();
				flag += 4;
			}
		}
		
		o = slide;
		
		return o;
	}
	
	/**
	 * Fixed layout: a cid long at 0, a send-time int at 8, a kind byte at 12 and a time long at
	 * 13.
	 */
	public static PointerEvent videoSync (final Packet pa, byte[] buf, int len) {
		PointerEvent o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		PointerEvent pe = new PointerEvent();
		bb.put(buf, p, 8);
		pe.setCid(bb.getLong(0));
		bb.clear();
		p = 8;
		bb.put(buf, p, 4);
		pe.setSendTime(bb.getInt(0));
		bb.clear();
		p = 12;
		bb.put(buf, p, 1);
		pe.setKind(bb.get(0));
		bb.clear();
		p = 13;
		bb.put(buf, p, 8);
		pe.setTime(bb.getLong(0));
		o = pe;
		return o;
	}
	
	/**
	 * Fixed layout: a cid long at 0, a send-time int at 8, a cursor-type byte at 12, then four
	 * shorts at 13, 15, 17 and 19 for the background width, cursor x, background height and cursor
	 * y.
	 */
	public static CursorPosition sync (final Packet pa, byte[] buf, int len) {
		CursorPosition o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		CursorPosition sync = new CursorPosition();
		bb.put(buf, p, 8);
		sync.setCid(bb.getLong(0));
		bb.clear();
		p = 8;
		bb.put(buf, p, 4);
		sync.setSendTime(bb.getInt(0));
		bb.clear();
		p = 12;
		bb.put(buf, p, 1);
		sync.setCursorType(bb.get(0));
		bb.clear();
		p = 13;
		bb.put(buf, p, 2);
		sync.setBackgroundWidth(bb.getShort(0));
		bb.clear();
		p = 15;
		bb.put(buf, p, 2);
		sync.setCursorX(bb.getShort(0));
		bb.clear();
		p = 17;
		bb.put(buf, p, 2);
		sync.setBackgroundHeight(bb.getShort(0));
		bb.clear();
		p = 19;
		bb.put(buf, p, 2);
		sync.setCursorY(bb.getShort(0));
		bb.clear();
		o = sync;
		return o;
	}
	
	public static TextTransfer textTransfer (final Packet pa, byte[] buf, int len) {
		TextTransfer o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		TextTransfer info = new TextTransfer();
		bb.put(buf, p, 8);
		info.setCid(bb.getLong(0));
		bb.clear();
		// Bytes 8 to 11 are skipped and the code int is read from offset 12.
		p += 12;
		bb.put(buf, p, 4);
		int code = bb.getInt(0);
		// For a positive code, the selection start is a little-endian short at 16 and the end is
		// one at 18; the remark string starts at 20. For example, bytes 0x05 then 0x01 at 16 give
		// a start of 261.
		if (code > 0) {
			bb.clear();
			// 两个字节按相反顺序放入缓冲区后读取 short
			p += 5;
			bb.put(buf, p, 1);
			p -= 1;
			bb.put(buf, p, 1);
			info.setSelectedStartPos(bb.getShort(0));
			bb.clear();
			p += 3;
			bb.put(buf, p, 1);
			p -= 1;
			bb.put(buf, p, 1);
			info.setSelectedEndPos(bb.getShort(0));
			bb.clear();
			p += 2;
			// The remark holds a style block in braces followed by the text. The style is taken
			// between the first '{' and the next '}'; a remark with no '}' makes substring throw.
			String remark = readCString(buf, p, len - p);
			int braceStart = remark.indexOf(123);
			int braceEnd = remark.indexOf(125, braceStart);
			String styleSpec = remark.substring(braceStart + 1, braceEnd);
			StringBuffer textBuffer = new StringBuffer(remark.substring(braceEnd + 1, remark.length()));
			// Each carriage return (char 13) becomes a newline. Since one character replaces one
			// character, the indices stay valid while the loop runs.
			for(int j = 0; j < textBuffer.length(); j++) {
				if (textBuffer.charAt(j) == 13) {
					textBuffer.replace(j, j + 1, "\n");
				}
			}
			info.setText(textBuffer.toString());
			// Style fields are parsed as in chatMessage, skipping the first two, but only the
			// size, bold, italic and underline keys are recognised here.
			String[] fields = styleSpec.split("\\|");
			for (int i = 2; i < fields.length; i++) {
				String[] tmp = fields[i].split("=");
				if (tmp[0].equals("hi")) {
					info.setFontSize(Short.valueOf(tmp[1]));
				}
				if (tmp[0].equals("bd")) {
					info.setBold(Byte.valueOf(tmp[1]) == 1);
				}
				if (tmp[0].equals("it")) {
					info.setItalic(Byte.valueOf(tmp[1]) == 1);
				}
				if (tmp[0].equals("ul")) {
					info.setUnderline(Byte.valueOf(tmp[1]) == 1);
				}
			}
		}
		o = info;
		return o;
	}
	
	/**
	 * Returns null when the leading int is not 0. Otherwise it reads a user id and two times at
	 * offsets 4, 12 and 20, then a count short at 28.
	 */
	public static DeviceState studyProgress (final Packet pa, final byte[] buf, int len) {
		DeviceState o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		bb.put(buf, p, 4);
		int code = bb.getInt(0);
		bb.clear();
		p += 4;
		if (code != 0) {
			o = null;
		} else {
			DeviceState res = new DeviceState();
			bb.put(buf, p, 8);
			res.setUserId(bb.getLong(0));
			bb.clear();
			p += 8;
			bb.put(buf, p, 8);
			res.setStartTime(bb.getLong(0));
			bb.clear();
			p += 8;
			bb.put(buf, p, 8);
			res.setEndTime(bb.getLong(0));
			bb.clear();
			p += 8;
			bb.put(buf, p, 2);
			short mode = bb.getShort(0);
			res.setMode(mode);
			bb.clear();
			p += 2;
			// Each record is 33 bytes: an 8-byte sequence, a protocol byte and six ints. For
			// example, a count of 2 reads the records at offsets 30 and 63.
			for (int i = 0; i < mode; i++) {
				RequestHeader param = new RequestHeader();
				bb.put(buf, p, 8);
				long k = bb.getLong(0);
				param.setSequence(k);
				bb.clear();
				p += 8;
				param.setProtocol(bb.put(buf, p, 1).get(0));
				bb.clear();
				p += 1;
				param.setCmd(bb.put(buf, p, 4).getInt(0));
				bb.clear();
				p += 4;
				param.setSize(bb.put(buf, p, 4).getInt(0));
				bb.clear();
				p += 4;
				param.setRetry(bb.put(buf, p, 4).getInt(0));
				bb.clear();
				p += 4;
				param.setDelay(bb.put(buf, p, 4).getInt(0));
				bb.clear();
				p += 4;
				param.setPriority(bb.put(buf, p, 4).getInt(0));
				bb.clear();
				p += 4;
				param.setLimit(bb.put(buf, p, 4).getInt(0));
				bb.clear();
				p += 4;
				// Records are keyed by sequence, so a repeated sequence replaces the earlier
				// record.
				res.getParams().put(k, param);
			}
			o = res;
		}
		return o;
	}
	
	/**
	 * Reads four longs, a kind byte and a count int in a row.
	 */
	public static TimeStats timepoint (final Packet pa, byte[] buf, int len) {
		TimeStats o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		TimeStats point = new TimeStats();
		// For one command value the fields start at offset 4 instead of 0, which moves every read
		// by 4 bytes; the count int then sits at 37.
		if (pa.command == 67371086) {
			p = 4;
		}
		bb.put(buf, p, 8);
		point.setStart(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		point.setEnd(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		point.setTotal(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		point.setElapsed(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 1);
		point.setKind(bb.get(0));
		bb.clear();
		p += 1;
		bb.put(buf, p, 4);
		point.setCount(bb.getInt(0));
		bb.clear();
		o = point;
		return o;
	}
	
	/**
	 * Returns null when the leading int is not 0. The byte at 4 is skipped and the short at 5
	 * decides whether a profile record follows.
	 */
	public static UserProfile classInfo (final Packet pa, byte[] buf, int len) {
		UserProfile o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		bb.put(buf, p, 4);
		int code = bb.getInt(0);
		bb.clear();
		p = 4;
		if (code != 0) {
			o = null;
		} else {
			UserProfile res = new UserProfile();
			bb.put(buf, p, 1);
			bb.clear();
			p += 1;
			bb.put(buf, p, 2);
			short length = bb.getShort(0);
			bb.clear();
			p += 2;
			// With a count of zero, an empty profile is returned. With a positive count, only the
			// first record is read: a user id at 7, then 74 skipped bytes, two skipped strings, a
			// nickname and a signature.
			if (0 < length) {
				bb.put(buf, p, 8);
				res.setUserId(bb.getLong(0));
				bb.clear();
				p += 8;
				// 以下字段只跳过，不保存
				bb.put(buf, p, 8);
				bb.clear();
				p += 8;
				bb.put(buf, p, 8);
				bb.clear();
				p += 8;
				bb.put(buf, p, 1); 
				bb.clear();
				p += 1;
				bb.put(buf, p, 1);
				bb.clear();
				p += 1;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				bb.put(buf, p, 4);
				bb.clear();
				p += 4;
				// These two strings are skipped by advancing p past their bytes and terminators
				// without keeping them.
				p += readCString(buf, p, len - p).getBytes().length + 1;
				p += readCString(buf, p, len - p).getBytes().length + 1;
				String data = readCString(buf, p, len - p);
				res.setNickname(data);
				p += data.getBytes().length + 1;
				data = readCString(buf, p, len - p);
				res.setSignature(data);
				p += data.getBytes().length + 1;
			}
			o = res;
		}
		return o;
	}

	/**
	 * Returns the int at offset 0 as a plain code.
	 */
	public static int intAck (final Packet pa, final byte[] buf, int len) {
		int o = 0;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		bb.put(buf, p, 4);
		int code = bb.getInt(0);
		bb.clear();
		o = code;
		return o;
	}
	
	/**
	 * Reads an action byte at 24, a cid long at 25, a level short at 33 and a count short at 35,
	 * with ids starting at 37. It always returns null; its effect is on the session.
	 */
	public static Object updatePosition (final Packet pa, final byte[] buf, int len) {
		Object o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		ClassroomSession room = ClassroomSession.getInstance();
		int p = 24;
		bb.put(buf, p, 1);
		byte action = bb.get(0);
		bb.clear();
		p += 1;
		bb.put(buf, p, 8);
		long cid = bb.getLong(0);
		bb.clear();
		p += 8;
		bb.put(buf, p, 2);
		short level = bb.getShort(0);
		room.setLevel(level);
		bb.clear();
		p += 2;
		bb.put(buf, p, 2);
		short length = bb.getShort(0);
		room.setOffset(length);
		bb.clear();
		p += 2;
		List<Long> indices = room.getItems();
		Map<Long, PageItem> cache = room.getCache();
		// Actions 1 and 3 set the cached page for cid to level -1 and record cid as the last id;
		// actions 0 and 2 reset the last id to 0; any other action leaves it unchanged.
		switch (action) {
		case 0:
			room.setLastId(0);
			break;
		case 1:
			PageItem pi = cache.get(cid);
			if (pi != null) {
				pi.setLevel(-1);
			}
			room.setLastId(cid);
			break;
		case 2:
			room.setLastId(0);
			break;
		case 3:
			PageItem pii = cache.get(cid);
			if (pii != null) {
				pii.setLevel(-1);
			}
			room.setLastId(cid);
			break;
		}
		// The item list is rebuilt from scratch here, unlike room, which appends. Because this
		// loop runs after the switch, a cid that also appears in the list ends with its
		// list-derived level instead of -1.
		indices.clear();
		for (int i = 1; i <= length; i++) {
			long id = bb.put(buf, p, 8).getLong(0);
			bb.clear();
			p += 8;
			indices.add(id);
			PageItem pi = cache.get(id);
			if (pi != null) {
				// 1-based positions up to the level get 0, and later ones get their distance past
				// it. With a level of 2, positions 1 and 2 get 0 and position 4 gets 2.
				if (i <= level) {
					pi.setLevel(0);
				} else {
					pi.setLevel(i - level);
				}
			}
		}
		
		return o;
	}
	
	/**
	 * When the leading int is 0, sets the room's width, height and left from ints at 28, 32 and
	 * 36, and its top from a short at 40; any other code leaves the session unchanged.
	 */
	public static void setting (final Packet pa, final byte[] buf, int len) {
		ByteBuffer bb = ByteBuffer.allocate(len);
		ClassroomSession room = ClassroomSession.getInstance();
		int p = 0;
		bb.put(buf, p, 4);
		int code = bb.getInt(0);
		bb.clear();
		if (code == 0) {
			p = 28;
			bb.put(buf, p, 4);
			room.setWidth(bb.getInt(0));
			bb.clear();
			p += 4;
			bb.put(buf, p, 4);
			room.setHeight(bb.getInt(0));
			bb.clear();
			p += 4;
			bb.put(buf, p, 4);
			room.setLeft(bb.getInt(0));
			bb.clear();
			p += 4;
			bb.put(buf, p, 2);
			room.setTop(bb.getShort(0));
			bb.clear();
		}
	}
	
	/**
	 * Reads a start and an end long at a per-command offset; commands not listed start at offset
	 * 0.
	 */
	public static RecordList timepair (final Packet pa, final byte[] buf, int len) {
		int offset = 0;
		ByteBuffer bb = ByteBuffer.allocate(len);
		switch (pa.command) {
		case 67371032:
			offset = 0;
			break;
		case 67371034:
			offset = 9;
			break;
		case 67371038:
			offset = 8;
			break;
		case 67371049:
			offset = 2;
			break;
		case 67371053:
			offset = 2;
			break;
		}
		int p = 0;
		p += offset;
		bb.put(buf, p, 8);
		long startTime = bb.getLong(0);
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		long endTime = bb.getLong(0);
		bb.clear();
		RecordList o = new RecordList();
		o.setStartTime(startTime);
		o.setEndTime(endTime);
		// For this command the offset is 2, so the start time is at 2 and the end time at 10. p is
		// 10 here, so the skip below puts the count short at 24 and the records at 26.
		if (pa.command == 67371053) {
			List<Long> records = o.getItems();
			records.clear();
			// 从第二个时间值的位置起跳过 14 字节
			p += 5 + 9;
			bb.put(buf, p, 2);
			long countPair = bb.getShort(0);
			bb.clear();
			p += 2;
			for (int i = 0; i < countPair; i++) {
				bb.put(buf, p, 8);
				long record = bb.getLong(0);
				bb.clear();
				p += 8;
				records.add(record);
			}
		}
		return o;
	}
	
	/**
	 * Reads a cid long at 0, a send time long at 8 and a kind byte at 16, then a string that is
	 * skipped and a name string.
	 */
	public static ShapeGroup question (final Packet pa, final byte[] buf, int len) {
		ShapeGroup o = null;
		ByteBuffer bb = ByteBuffer.allocate(len);
		int p = 0;
		ShapeGroup chat = new ShapeGroup();
		bb.put(buf, p, 8);
		chat.setCid(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 8);
		chat.setSendTime(bb.getLong(0));
		bb.clear();
		p += 8;
		bb.put(buf, p, 1);
		chat.setKind(bb.get(0));
		bb.clear();
		p += 1;
		String tmp = readCString(buf, p, len - p);
		p += tmp.getBytes().length + 1;
		tmp = readCString(buf, p, len - p);
		chat.setName(tmp);
		p += tmp.getBytes().length + 1;
		bb.put(buf, p, 2);
		short sessions = bb.getShort(0);
		chat.setCount(sessions);
		bb.clear();
		p += 2;
		List<String> tokens = chat.getItems();
		// The session short counts NUL-terminated strings, each one advancing p by its length plus
		// one.
		for (int i = 0; i < sessions; i++) {
			tmp = readCString(buf, p, len - p);
			tokens.add(tmp);
			p += tmp.getBytes().length + 1;
		}
		bb.put(buf, p, 2);
		short flag = bb.getShort(0);
		chat.setFlag(flag);
		bb.clear();
		p += 2;
		List<Short> mute = chat.getSubItems();
		// The flag short counts the 2-byte values that follow the strings.
		for (int i = 0; i < flag; i++) {
			bb.put(buf, p, 2);
			mute.add(bb.getShort(0));
			bb.clear();
			p += 2;
		}
		o = chat;
		return o;
	}
	
	/**
	 * Returns 0 when the leading int is not 0; otherwise it skips 24 bytes and adds the next two
	 * ints.
	 */
	public static long syncTime (final Packet pa, final byte[] buf, int len) {
		long o = 0;
		SimplePacketReader pr = new SimplePacketReader(buf, len);
		if (pr.readInt() != 0) {
			o = 0;
		} else {
			pr.skip(24);
			// The cast applies to the first int, so the sum is computed in long and cannot
			// overflow int. For example, 2,000,000,000 plus 2,000,000,000 gives 4,000,000,000.
			o = (long) pr.readInt() + pr.readInt();
		}
		return o;
	}
	
}
