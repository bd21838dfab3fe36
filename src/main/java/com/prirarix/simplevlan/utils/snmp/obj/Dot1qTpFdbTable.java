/*
 * Mutable holder for one forwarding database row: a learned address and its status as strings, and
 * the port number as an int, set and read only through plain getters and setters.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * bridge MIB中dot1qTpFdbTable叶子节点
 *
 */
public class Dot1qTpFdbTable {
    private String dot1qTpFdbAddress;
    /**
     * Reads 0 when never set, so here an unset port cannot be told apart from port 0.
     */
    private int dot1qTpFdbPort;
    private String dot1qTpFdbStatus;


    public String getDot1qTpFdbAddress() {
        return dot1qTpFdbAddress;
    }


    public void setDot1qTpFdbAddress(String dot1qTpFdbAddress) {
        this.dot1qTpFdbAddress = dot1qTpFdbAddress;
    }


    public int getDot1qTpFdbPort() {
        return dot1qTpFdbPort;
    }


    public void setDot1qTpFdbPort(int dot1qTpFdbPort) {
        this.dot1qTpFdbPort = dot1qTpFdbPort;
    }


    public String getDot1qTpFdbStatus() {
        return dot1qTpFdbStatus;
    }


    public void setDot1qTpFdbStatus(String dot1qTpFdbStatus) {
        this.dot1qTpFdbStatus = dot1qTpFdbStatus;
    }

}
