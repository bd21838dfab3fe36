/*
 * Plain mutable holder for one bridge port table row, set and read through getters and setters
 * with no validation.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * bridge MIB中dot1dBasePortTable叶子节点
 *
 */
public class Dot1dBasePortTable {
    /**
     * Bridge port number, paired with dot1dBasePortIfIndex to tie a bridge port to an interface
     * index; both are ints that read 0 until set.
     */
    private int dot1dBasePort;
    private int dot1dBasePortIfIndex;


    public int getDot1dBasePort() {
        return dot1dBasePort;
    }


    public void setDot1dBasePort(int dot1dBasePort) {
        this.dot1dBasePort = dot1dBasePort;
    }


    public int getDot1dBasePortIfIndex() {
        return dot1dBasePortIfIndex;
    }


    public void setDot1dBasePortIfIndex(int dot1dBasePortIfIndex) {
        this.dot1dBasePortIfIndex = dot1dBasePortIfIndex;
    }

}
