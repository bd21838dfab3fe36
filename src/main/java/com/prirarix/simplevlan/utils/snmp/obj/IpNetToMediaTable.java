/*
 * Plain holder for one address-to-physical mapping row read over SNMP: the interface index, the IP
 * address, the matching physical address and the entry type, all but the index as strings.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * RFC1213-MIB中ipNetToMediaTable叶子节点
 */
public class IpNetToMediaTable {
    /**
     * Primitive int, so a missing interface index reads as 0.
     */
    private int ipNetToMediaIfIndex;

    private String ipNetToMediaNetAddress;

    private String ipNetToMediaPhysAddress;

    private String ipNetToMediaType;

    public int getIpNetToMediaIfIndex() {
        return ipNetToMediaIfIndex;
    }

    public void setIpNetToMediaIfIndex(int ipNetToMediaIfIndex) {
        this.ipNetToMediaIfIndex = ipNetToMediaIfIndex;
    }

    public String getIpNetToMediaNetAddress() {
        return ipNetToMediaNetAddress;
    }

    public void setIpNetToMediaNetAddress(String ipNetToMediaNetAddress) {
        this.ipNetToMediaNetAddress = ipNetToMediaNetAddress;
    }

    public String getIpNetToMediaPhysAddress() {
        return ipNetToMediaPhysAddress;
    }

    public void setIpNetToMediaPhysAddress(String ipNetToMediaPhysAddress) {
        this.ipNetToMediaPhysAddress = ipNetToMediaPhysAddress;
    }

    public void setIpNetToMediaType(String ipNetToMediaType) {
        this.ipNetToMediaType = ipNetToMediaType;
    }
}
