/*
 * Plain holder for one routing-table row read over SNMP: destination, mask and next hop as
 * strings, the outgoing interface index, the route age, and the protocol and type as strings.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * RFC1213-MIB中ipRouteTable叶子节点
 */
public class IpRouteTable {
    /**
     * Held in a long rather than an int, so a value read with SnmpTools.getLong fits without
     * narrowing.
     */
    private long ipRouteAge;

    private String ipRouteDest;

    /**
     * Primitive int, so an unset interface index reads as 0.
     */
    private int ipRouteIfIndex;

    private String ipRouteMask;

    private String ipRouteNextHop;

    private String ipRouteProto;

    private String ipRouteType;

    public long getIpRouteAge() {
        return ipRouteAge;
    }

    public void setIpRouteAge(long ipRouteAge) {
        this.ipRouteAge = ipRouteAge;
    }

    public String getIpRouteDest() {
        return ipRouteDest;
    }

    public void setIpRouteDest(String ipRouteDest) {
        this.ipRouteDest = ipRouteDest;
    }

    public int getIpRouteIfIndex() {
        return ipRouteIfIndex;
    }

    public void setIpRouteIfIndex(int ipRouteIfIndex) {
        this.ipRouteIfIndex = ipRouteIfIndex;
    }

    public String getIpRouteMask() {
        return ipRouteMask;
    }

    public void setIpRouteMask(String ipRouteMask) {
        this.ipRouteMask = ipRouteMask;
    }

    public String getIpRouteNextHop() {
        return ipRouteNextHop;
    }

    public void setIpRouteNextHop(String ipRouteNextHop) {
        this.ipRouteNextHop = ipRouteNextHop;
    }

    public String getIpRouteProto() {
        return ipRouteProto;
    }

    public void setIpRouteProto(String ipRouteProto) {
        this.ipRouteProto = ipRouteProto;
    }

    public String getIpRouteType() {
        return ipRouteType;
    }

    public void setIpRouteType(String ipRouteType) {
        this.ipRouteType = ipRouteType;
    }
}
