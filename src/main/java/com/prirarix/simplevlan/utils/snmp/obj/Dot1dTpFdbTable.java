/*
 * Plain holder for one forwarding-table row read over SNMP: a learned MAC address as text, the
 * bridge port it was seen on, and its status as text.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * bridge MIB中dot1dTpFdbTable叶子节点
 */
public class Dot1dTpFdbTable {
    private String dot1dTpFdbAddress;

    /**
     * Primitive int, so an unset port reads as 0.
     */
    private int dot1dTpFdbPort;

    private String dot1dTpFdbStatus;

    public String getDot1dTpFdbAddress() {
        return dot1dTpFdbAddress;
    }

    public void setDot1dTpFdbAddress(String dot1dTpFdbAddress) {
        this.dot1dTpFdbAddress = dot1dTpFdbAddress;
    }

    public int getDot1dTpFdbPort() {
        return dot1dTpFdbPort;
    }

    public void setDot1dTpFdbPort(int dot1dTpFdbPort) {
        this.dot1dTpFdbPort = dot1dTpFdbPort;
    }

    public String getDot1dTpFdbStatus() {
        return dot1dTpFdbStatus;
    }

    public void setDot1dTpFdbStatus(String dot1dTpFdbStatus) {
        this.dot1dTpFdbStatus = dot1dTpFdbStatus;
    }
}
