/*
 * Plain holder for one local LLDP port row read over SNMP: the local port number, and the port id
 * with its subtype, both as strings.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * LLDP-MIB中lldpLocPortTable叶子节点
 */
public class LldpLocPortTable {
    private String lldpLocPortId;

    private String lldpLocPortIdSubtype;

    /**
     * Primitive int, so an unset port number reads as 0.
     */
    private int localPortNum;

    public String getLldpLocPortId() {
        return lldpLocPortId;
    }

    public void setLldpLocPortId(String lldpLocPortId) {
        this.lldpLocPortId = lldpLocPortId;
    }

    public String getLldpLocPortIdSubtype() {
        return lldpLocPortIdSubtype;
    }

    public void setLldpLocPortIdSubtype(String lldpLocPortIdSubtype) {
        this.lldpLocPortIdSubtype = lldpLocPortIdSubtype;
    }

    public int getLocalPortNum() {
        return localPortNum;
    }

    public void setLocalPortNum(int localPortNum) {
        this.localPortNum = localPortNum;
    }
}
