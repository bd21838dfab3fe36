/*
 * Mutable holder for one spanning-tree port table row: the port number as an int, and the port
 * state and designated bridge kept as strings, set and read through plain accessors with no
 * validation.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * bridge MIB中dot1dStpPortTable叶子节点
 *
 */
public class Dot1dStpPortTable {
    private int dot1dStpPort;
    /**
     * Stored as a String rather than as the Dot1dStpPortState enum; nothing here converts it, and
     * Dot1dStpPortState.getEnum returns null for codes outside 1 to 7.
     */
    private String dot1dStpPortState;
    private String dot1dStpPortDesignatedBridge;


    public int getDot1dStpPort() {
        return dot1dStpPort;
    }


    public void setDot1dStpPort(int dot1dStpPort) {
        this.dot1dStpPort = dot1dStpPort;
    }


    public String getDot1dStpPortState() {
        return dot1dStpPortState;
    }


    public void setDot1dStpPortState(String dot1dStpPortState) {
        this.dot1dStpPortState = dot1dStpPortState;
    }


    public String getDot1dStpPortDesignatedBridge() {
        return dot1dStpPortDesignatedBridge;
    }


    public void setDot1dStpPortDesignatedBridge(String dot1dStpPortDesignatedBridge) {
        this.dot1dStpPortDesignatedBridge = dot1dStpPortDesignatedBridge;
    }

}
