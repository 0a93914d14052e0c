/*
 * Asks a load-balancer server for an address to connect to. lookupServer opens a TCP socket to a
 * fixed host, trying the default ports in rotation. It writes one request built by buildRequest,
 * which lists previously failed IPv4 addresses, packed by the PacketCodec. It then reads until a
 * reply with the same command id unpacks, and parseResponse turns that reply into a HostPorts. A
 * null result means the server returned a non-zero code or no ports, or the stream ended first.
 * Socket and stream errors reach the caller as IOException.
 */
package com.zenronex.ikk.net.reconnect;

import com.zenronex.ikk.encrypt.Encrypt;
import com.zenronex.ikk.net.Packet;
import com.zenronex.ikk.net.PacketCodec;
import com.zenronex.ikk.net.buffer.SimplePacketReader;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通过负载均衡服务器获取可接入的地址和端口
 */
public class LbsResolver {
    private static final String TAG = LbsResolver.class.getSimpleName();

    private static final short[] DEFAULT_PORTS = {80, 8080};
    /**
     * Static, so successive lookups from any resolver alternate between 80 and 8080.
     */
    private static int portIndex = 0;
    private short pubKeyIdx = 0;
    private PacketCodec codec;

    public LbsResolver() {
        this.codec = new PacketCodec();
        Encrypt encrypt = new Encrypt();
        // Read once per resolver and placed in the header of every request it builds.
        this.pubKeyIdx = encrypt.GetPubKeyIdx();
    }

    private HostPorts parseResponse(Packet cmd, byte[] data, int len) {
        log("processPaket ...");
        SimplePacketReader reader = new SimplePacketReader(data, 0, len);
        int rspCode = reader.readInt();
        if (rspCode == 0) {
            String ipAddr = reader.readIp();
            ArrayList ports = new ArrayList();
            short portNum = reader.readShort();
            // A negative count, or one larger than len / 2, is treated as zero, so such a reply
            // yields no ports.
            int portCount = (portNum < 0 || portNum > len / 2) ? 0 : portNum;
            for (int i = 0; i < portCount; i++) {
                Integer port = (int) reader.readShort();
                ports.add(port);
            }
            log("processPaket rspCode:" + rspCode + " ipAddr:" + ipAddr
                    + " portNum:" + portNum + " ports:" + ports);
            // A reply with zero ports gives null rather than a HostPorts, whose setPorts would
            // reject an empty list.
            if (ports.size() > 0) {
                return new HostPorts(ipAddr, ports);
            }
        }
        log("processPaket rspCode:" + rspCode);
        return null;
    }

    private void log(String msg) {
    }

    private void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] buildRequest(List addrs) {
        Packet packet = new Packet();
        packet.command = android.R.style.Animation_Translucent;
        packet.version = 1;
        packet.pubKeyId = this.pubKeyIdx;
        ByteBuffer buf = null;
        byte[] ips = this.encodeAddresses(addrs);
        if (ips != null && addrs != null && addrs.size() > 0) {
            // Body layout: short count, 4 bytes per address, one 0 byte, an int and a long; that
            // is 2 + 4n + 1 + 4 + 8 = 15 + 4n, e.g. 23 bytes for two addresses.
            buf = ByteBuffer.allocate(15 + ips.length);
            buf.putShort((short) addrs.size());
            buf.put(ips);
            buf.put((byte) 0);
            buf.putInt(5);
            buf.putLong(0L);
            ((Buffer) buf).flip();
        }
        if (buf != null) {
            byte[] cmd = buf.array();
            ByteBuffer byteBuffer = codec.pack(packet, cmd, cmd.length);
            ((Buffer) byteBuffer).flip();
            return byteBuffer.array();
        }
        // With no addresses, or when encoding failed, the packet is sent with an empty body.
        ByteBuffer byteBuffer = codec.pack(packet, null, 0);
        ((Buffer) byteBuffer).flip();
        return byteBuffer.array();
    }

    private byte[] encodeAddresses(List addrs) {
        try {
            if (addrs != null && addrs.size() > 0) {
                ByteBuffer buf = ByteBuffer.allocate(addrs.size() * 4);
                for (Iterator iter = addrs.iterator(); iter.hasNext(); ) {
                    String ip = (String) iter.next();
                    // Each entry must be a dotted IPv4 string; its four parts become four bytes.
                    // Any malformed entry makes the whole encoding null, so the request then goes
                    // out without a body.
                    String[] parts = ip.split("\\.");
                    buf.put((byte) Integer.parseInt(parts[0]));
                    buf.put((byte) Integer.parseInt(parts[1]));
                    buf.put((byte) Integer.parseInt(parts[2]));
                    buf.put((byte) Integer.parseInt(parts[3]));
                }
                ((Buffer) buf).flip();
                return buf.array();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取地址
     *
     * @param addrs 连接失败的IP地址
     * @return 可接入的地址和端口，无结果时为 null
     * @throws IOException
     */
    public HostPorts lookupServer(List addrs) throws IOException {
        HostPorts record = null;

        Socket socket = null;
        InputStream in = null;
        DataOutputStream out = null;

        // Picks the port before connecting; a failed attempt still advances the counter, so the
        // next lookup tries the other port.
        int port = DEFAULT_PORTS[(portIndex++) % 2];
        try {
            log("connecting host=" + "loadbalancer.example" + " port="
                    + port + "...");
            Packet packet = new Packet();
            String host = "loadbalancer.example";
            InetAddress remoteAddress = InetAddress.getByName(host);
            socket = new Socket(remoteAddress, port);
            // A read that stalls for 10 seconds throws SocketTimeoutException, which propagates to
            // the caller after the finally block closes everything.
            socket.setSoTimeout(10000);
            log("create socket");

            out = new DataOutputStream(socket.getOutputStream());
            in = socket.getInputStream();

            log("get socket out and in stream");

            byte[] request = buildRequest(addrs);
            out.write(request);
            log("write command to server for get ip and prot");

            int readSize;
            byte[] buf = new byte[8192];
            // Each chunk read is unpacked on its own. Packets with another command are skipped,
            // and the loop exits with null when the server closes the stream.
            while ((readSize = in.read(buf)) > 0) {
                byte[] cmd = codec.unpack(packet, buf, readSize);
                if (cmd != null
                        && packet.command == android.R.style.Animation_Translucent) {
                    record = this.parseResponse(packet, cmd, cmd.length);
                    log("process server result paket");
                    break;
                }
            }
            log("process server result paket succeed");
        } finally {
            // Runs on success and on exception; each close swallows its own error so the later
            // closes still happen.
            closeQuietly(out);
            closeQuietly(in);
            closeQuietly(socket);
        }
        return record;
    }
}
