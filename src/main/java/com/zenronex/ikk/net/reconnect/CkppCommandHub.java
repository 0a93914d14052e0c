/*
 * Receives decoded server packets on one shared connection, turns each command id into a parsed
 * result object, and passes it to every non-null registered MapResultListener. Connection status
 * changes go to the ObjectResultListener handlers instead. One instance is created lazily by
 * getInstance. Its constructor registers a NetEventHandler as both listener and handler, and the
 * VideoKeyManager as a listener. Listener registration and packet dispatch share the lock on the
 * listeners map, so a registration from another thread waits until the current packet has reached
 * all listeners. sendAccessCommand sends the handshake; onData handles the reply, which carries
 * the same command id, by installing the returned token as the key.
 */
package com.zenronex.ikk.net.reconnect;

import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.listener.ObjectResultListener;
import com.zenronex.ikk.util.Logger;
import com.zenronex.ikk.util.VideoKeyManager;
import com.zenronex.ikk.net.NetCommand;
import com.zenronex.ikk.net.NetConfig;
import com.zenronex.ikk.net.NetEventHandler;
import com.zenronex.ikk.net.Packet;
import com.zenronex.ikk.net.PacketParser;
import com.zenronex.ikk.net.buffer.SimplePacketReader;
import com.zenronex.ikk.net.message.PointerTrail;
import com.zenronex.ikk.net.message.VersionInfo;
import com.zenronex.tv.AppInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * CKPP 命令分发：解析服务器返回的数据包并通知已注册的监听
 */
public class CkppCommandHub extends SocketConnection {
    private static final String TAG = CkppCommandHub.class
            .getSimpleName();
    /**
     * Volatile so the double-checked test in getInstance sees a fully constructed hub without
     * taking the lock on every call.
     */
    private static volatile CkppCommandHub instance = null;
    /**
     * Keyed by Integer: either a listener's own hashCode or a caller-chosen command id, all in one
     * map, so a hashCode equal to an existing key replaces that entry.
     */
    private HashMap listeners = new HashMap();
    /**
     * Handlers only receive onStatus callbacks, never packet data.
     */
    private HashMap handlers = new HashMap();

    private CkppCommandHub() {
        // The same NetEventHandler is stored under the same key in both maps, so it sees both
        // packet results and status changes.
        NetEventHandler handler = new NetEventHandler(this);
        addListener(Integer.valueOf(NetConfig.defaultTimeout),
                handler);
        addHandler(Integer.valueOf(NetConfig.defaultTimeout), handler);
        addListener(VideoKeyManager.getInstance());
    }

    /**
     * 获取唯一实例
     */
    public static CkppCommandHub getInstance() {
        if (instance == null) {
            synchronized (CkppCommandHub.class) {
                if (instance == null) {
                    instance = new CkppCommandHub();

                }
            }
        }
        return instance;
    }

    /**
     * 添加监听，以监听的 hashCode 作为键
     */
    public int addListener(MapResultListener listener) {
        synchronized (listeners) {
            // Adding the same listener object again overwrites its entry, so it is notified at
            // most once per packet; removeListener must be passed this same hashCode value.
            listeners.put(Integer.valueOf(listener.hashCode()), listener);
            return 1;
        }
    }

    /**
     * 删除集合中的监听
     */
    public int removeListener(Integer hashCode) {
        synchronized (listeners) {
            listeners.remove(hashCode);
            return 1;
        }
    }

    /**
     * 添加处理
     */
    public int addHandler(Integer cmdId, ObjectResultListener handler) {
        // A second handler for the same cmdId replaces the first. The key only matters for
        // replacement, because onStatus notifies every handler whatever its key.
        this.handlers.put(cmdId, handler);
        return 1;
    }

    /**
     * 添加监听
     *
     * @param cmdId    监听的键
     * @param listener 监听
     */
    public int addListener(Integer cmdId, MapResultListener listener) {

        synchronized (listeners) {
            listeners.put(cmdId, listener);
            return 1;
        }
    }

    /**
     * 连接状态回调方法
     *
     * @param state  状态码
     * @param reason 消息
     */
    @Override
    protected void onStatus(int state, String reason) {
        // onData also calls this directly on a login reply with state 5, so handlers learn of the
        // login before listeners receive that packet.
        Iterator iter = this.handlers.keySet().iterator();
        while (iter.hasNext()) {
            ObjectResultListener resultListener = (ObjectResultListener) this.handlers.get(iter.next());
            if (resultListener != null) {
                resultListener.onObjectResult(state, reason);
            }
        }
    }

    /**
     * 解析服务器返回的数据包并通知所有监听
     */
    @Override
    protected void onData(Packet cmd, byte[] data, int len) {
        String seq = "";
        // The same table is handed to every listener; commands whose parser result is not kept
        // leave it empty.
        Hashtable<String, Object> result = new Hashtable<String, Object>();
        Object resultData = null;
        switch (cmd.command) {

            //客户端接入
            case android.R.string.copy: {
                VersionInfo info = PacketParser.auth(cmd, data, len);
                // Overwrites both keys in place with the token's leading bytes; the token must be
                // at least as long as codec.key and NetConfig.sessionKey, because exactly each
                // key's length is copied.
                System.arraycopy(info.getToken(), 0, codec.key, 0,
                        codec.key.length);
                System.arraycopy(info.getToken(), 0,
                        NetConfig.sessionKey, 0, NetConfig.sessionKey.length);
                seq = "客户端接入命令";
                resultData = info;
            }
            break;
            //登录
            case android.R.string.defaultVoiceMailAlphaTag: {
                seq = "客户端登录指令";
                resultData = PacketParser.serverInfo(cmd, data, len);
                onStatus(5, "登陆成功");
            }
            break;
            case 0x02010004:
                seq = "";
                resultData = PacketParser.timeSlot(cmd, data, len);
                break;
            case 0x03010003:
                seq = "";
                PacketParser.event(cmd, data, len);
                break;
            case 0x03010009:
                seq = "";
                PacketParser.code(cmd, data, len);
                break;
            case 0x0301000a:
                seq = "";
                resultData = PacketParser.ack(cmd, data, len);
                break;
            case 0x03010010:
                seq = "获取用户头像信息";
                resultData = PacketParser.avatarInfo(cmd, data, len);
                break;
            case 0x03010044:
                seq = "";
                resultData = PacketParser.syncTime(cmd, data, len);
                break;
            case 0x0404000b:
                seq = "学校详情";
                resultData = PacketParser.sessionInfo(cmd, data, len);
                break;
            case 0x04040015:
                seq = "课程详情";
                resultData = PacketParser.classInfo(cmd, data, len);
                break;
            case 0x04040018:
            case 0x0404001a:
            case 0x0404001e:
            case 0x04040049:
                seq = "";
                resultData = PacketParser.timepair(cmd, data, len);
                // Rewriting the command means listeners and the log see 10001 (logged as hex
                // 2711), so they cannot tell which of the four ids arrived.
                cmd.command = 10001;
                break;
            case 0x04040029:
            case 0x0404002d:
                seq = "";
                resultData = PacketParser.timepair(cmd, data, len);
                // The heartbeat is sent right after parsing, before any listener is notified.
                NetCommand.getInstance().sendHeartbeat();
                break;
            case 0x04040047:
                seq = "获取学习进度";
                resultData = PacketParser.studyProgress(cmd, data, len);
                break;
            case 0x0404004e:
            case 0x0404004f:
                seq = "学习进度更新通知";
                resultData = PacketParser.timepoint(cmd, data, len);
                break;
            case 0x04040061: {
                SimplePacketReader reader = new SimplePacketReader(data,
                        len);
                PointerTrail trail = new PointerTrail();
                // The fields must be read in this fixed order. The short stored by setState is
                // then reused as the point count.
                trail.setVersion(reader.readInt());
                trail.setCid(reader.readLong());
                trail.setStartTime(reader.readLong());
                trail.setEndTime(reader.readLong());
                trail.setName(reader.readIp());
                trail.setState(reader.readShort());
                int pointCount = trail.getState();
                // Clamps the count to what the packet could hold at two bytes per short. For
                // example, len 40 with a count of 25 gives 25 > 20, so no points are read and an
                // empty array is stored.
                if (pointCount < 0 || pointCount > len / 2) {
                    pointCount = 0;
                }
                short[] points = new short[pointCount];
                for (int i = 0; i < pointCount; i++) {
                    points[i] = reader.readShort();
                }
                trail.setPoints(points);
                resultData = trail;
                seq = "获取媒体教室服务IP";
            }
            break;
            case 0x04040065:
                seq = "教室关闭通知";
                resultData = PacketParser.roomClosed(cmd, data, len);
                break;
            //进入或者退出媒体教室
            case 0x04040067:
            case 0x04048063:
                seq = "其他用户进入或者退出媒体教室";
                resultData = PacketParser.member(cmd, data, len);
                break;
            case 0x0404006d:
                seq = "教室模式变更";
                resultData = PacketParser.roomMode(cmd, data, len);
                break;
            //教室消息或者个人权限模式变更
            case 0x04040072:
            case 0x04040074:
                seq = "教室消息或者个人权限模式变更";
                resultData = PacketParser.flags(cmd, data, len);
                break;
            case 0x04040075:
                seq = "举手返回";
                resultData = PacketParser.intAck(cmd, data, len);
                break;
            case 0x04040078:
                seq = "";
                PacketParser.updatePosition(cmd, data, len);
                break;
            //教室用户功能变更
            case 0x04040081:
                seq = "教室用户功能变更";
                PacketParser.state(cmd, data, len);
                break;
            //获取教室设置
            case 0x04040082:
                seq = "获取教室设置";
                PacketParser.setting(cmd, data, len);
                break;
            //授权为助教
            case 0x04040086:
                seq = "授权用户为助教";
                PacketParser.grantAssistant(cmd, data, len);
                break;
            case 0x04040092:
                seq = "";
                resultData = PacketParser.idPair(cmd, data, len);
                break;
            case 0x040400a2:
                seq = "教室会话消息";
                resultData = PacketParser.chatMessage(cmd, data, len);
                break;
            case 0x040400a4:
                seq = "获取教室演示文档列表";
                resultData = PacketParser.resource(cmd, data, len);
                break;
            // 教室光标变化
            case 0x040400a6:
                seq = "教室光标位置变化";
                resultData = PacketParser.sync(cmd, data, len);
                break;
            case 0x040400a8:
                seq = "教室演示文档单页传输";
                resultData = PacketParser.page(cmd, data, len);
                break;
            //教室视频同步
            case 0x040400a9:
                seq = "教室视频同步";
                resultData = PacketParser.videoSync(cmd, data, len);
                break;
            // 教室黑板
            case 0x040400aa:
                seq = "教室黑板";
                resultData = null;
                break;
            //教室演示文本传输
            case 0x040400ab:
                seq = "教室演示文本传输";
                resultData = PacketParser.textTransfer(cmd, data, len);
                break;
            case 0x040400ac:
                seq = "教室提问";
                resultData = PacketParser.question(cmd, data, len);
                break;
            //加入媒体教室
            case 0x04048062:
                seq = "进入媒体教室";
                resultData = PacketParser.room(cmd, data, len);
                break;
            default: {
                seq = "";
            }
            break;
        }
        // Hashtable rejects null values, so the key is only present when a parser result was kept.
        if (resultData != null) {
            result.put("resultData", resultData);
        }
        // toHexString drops leading zeros, so a command of 0x0404000b is logged as 404000b.
        Logger.info(
                CkppCommandHub.TAG,
                (new StringBuilder("读取服务器返回的数据包,")).append(seq).append("：")
                        .append(Integer.toHexString(cmd.command)).toString());
        try {
            // The lock is held for the whole dispatch, so listeners run one at a time on the
            // calling thread. An exception from one listener ends delivery of this packet to the
            // rest and is logged below with the command in decimal. A listener must not add or
            // remove listeners from inside onMapResult, because the open iterator would then
            // throw.
            synchronized (listeners) {
                Iterator iter = this.listeners.keySet().iterator();
                while (iter.hasNext()) {
                    MapResultListener listener = (MapResultListener) this.listeners
                            .get(iter.next());
                    if (listener != null)
                        listener.onMapResult(data, cmd.command, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("new",
                    "CNetMT Error cmd=" + cmd.command);
        }
    }

    /**
     * 发送客户端接入命令
     */
    @Override
    public int sendAccessCommand() {
        Packet packet = new Packet();
        packet.command = android.R.string.copy;
        packet.pubKeyId = NetConfig.pubKeyId;
        int verCode = NetConfig.protocolVersionCode;
        String ver = NetConfig.protocolVersion;
        String channel = AppInfo.channelId;
        // Room for the int version code, the version bytes, a 0 byte, the channel bytes and two 0
        // bytes; e.g. version "1.0" and channel "tv" give 4+3+3+2 = 12. The strings must encode to
        // one byte per char, otherwise put overflows the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(4 + ver.length() + 3 + channel
                .length());
        buffer.putInt(verCode);
        buffer.put(ver.getBytes());
        buffer.put((byte) 0);
        buffer.put(channel.getBytes());
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        ((Buffer) buffer).flip();
        // The whole backing array is sent, and its length equals the allocated size, so the flip
        // above does not change what goes out.
        return send(packet, buffer.array(), buffer.array().length);
    }
}
