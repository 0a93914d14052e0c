/*
 * Holds one host name plus a non-empty list of candidate ports, validated when set. nextPort hands
 * out the ports in rotation. Equality and hashing cover both the host and the port list, so they
 * stay consistent with each other.
 */
package com.zenronex.ikk.net.reconnect;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 主机名与端口号数据承载类
 */
public class HostPorts {

    /**
     * Static, so the rotation counter is shared by every instance; each nextPort call on any
     * HostPorts advances it.
     */
    private static int roundRobinIndex = 0;
    private String host;
    private ArrayList ports;

    public HostPorts(String host, ArrayList ports) {
        setHost(host);
        setPorts(ports);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        if (host == null || host.trim().equals("")) {
            throw new IllegalArgumentException("FQDN is null");
        }
        // Strips exactly one trailing dot, so "a.example." is stored as "a.example".
        if (host.charAt(host.length() - 1) == '.') {
            this.host = host.substring(0, host.length() - 1);
        } else {
            this.host = host;
        }
    }

    /**
     * The list must be non-empty, and every element must be an Integer from 0 to 65535. It is
     * stored as given, not copied.
     */
    public void setPorts(ArrayList ports) {
        if (ports == null || ports.size() <= 0) {
            throw new IllegalArgumentException(
                    "DNS SRV records weight must be a 16-bit unsiged integer (i.e. between 0-65535. Port was: "
                            + ports);
        }
        for (Iterator iterator = ports.iterator(); iterator.hasNext(); ) {
            Integer port = (Integer) iterator.next();
            if (port.intValue() < 0 || port.intValue() > 65535) {
                throw new IllegalArgumentException(
                        "DNS SRV records weight must be a 16-bit unsiged integer (i.e. between 0-65535. Port was: "
                                + ports);
            }
        }

        this.ports = ports;
    }

    /**
     * 轮询返回下一个端口
     */
    public int nextPort() {
        // Index is the shared counter modulo this list's size; e.g. with ports [80, 443] and
        // counter 3, 3 % 2 = 1 selects 443.
        return ((Integer) ports.get(roundRobinIndex++ % ports.size()))
                .intValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HostPorts)) {
            return false;
        }
        HostPorts srvRecord = (HostPorts) obj;
        if (!host.equals(srvRecord.host)) {
            return false;
        }
        return ports.equals(srvRecord.ports);
    }

    public int hashCode() {
        int result = 1;
        result = 37 * result + host.hashCode();
        result = 37 * result + ports.hashCode();
        return result;
    }

    public String toString() {
        return (new StringBuilder(String.valueOf(host))).append(":")
                .append(ports).toString();
    }
}
