/*
 * Plain holder for one row of a device's interface address table read over SNMP. It keeps the
 * address and mask as strings, and the interface index and two other numeric columns as ints.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * IP-MIB中ipAddrTable叶子节点
 */
public class IpAddrTable {
    private String ipAdEntAddr;

    /**
     * Ties the address to an interface index. Being a primitive int, it reads as 0 when unset.
     */
    private int ipAdEntIfIndex;

    private String ipAdEntNetMask;

    /**
     * The broadcast column is kept as an int, not as an address string.
     */
    private int ipAdEntBcastAddr;

    private int ipAdEntReasmMaxSize;

    public String getIpAdEntAddr() {
        return ipAdEntAddr;
    }

    public void setIpAdEntAddr(String ipAdEntAddr) {
        this.ipAdEntAddr = ipAdEntAddr;
    }

    public int getIpAdEntIfIndex() {
        return ipAdEntIfIndex;
    }

    public void setIpAdEntIfIndex(int ipAdEntIfIndex) {
        this.ipAdEntIfIndex = ipAdEntIfIndex;
    }

    public String getIpAdEntNetMask() {
        return ipAdEntNetMask;
    }

    public void setIpAdEntNetMask(String ipAdEntNetMask) {
        this.ipAdEntNetMask = ipAdEntNetMask;
    }

    public void setIpAdEntBcastAddr(int ipAdEntBcastAddr) {
        this.ipAdEntBcastAddr = ipAdEntBcastAddr;
    }

    public void setIpAdEntReasmMaxSize(int ipAdEntReasmMaxSize) {
        this.ipAdEntReasmMaxSize = ipAdEntReasmMaxSize;
    }
}
