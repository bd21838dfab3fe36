/*
 * Plain holder for one LLDP neighbour row read over SNMP: the local port the neighbour was seen
 * on, the neighbour's chassis id and port id with their subtypes, and its system name.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * LLDP-MIB中lldpRemTable叶子节点
 */
public class LldpRemTable {
    /**
     * Same name and type as in LldpLocPortTable, so remote and local rows can be matched on this
     * number. An unset value reads as 0.
     */
    private int localPortNum;

    /**
     * The chassis id and the port id are plain strings whose form goes with the paired subtype
     * field.
     */
    private String lldpRemChassisId;

    private String lldpRemChassisIdSubtype;

    private String lldpRemPortId;

    private String lldpRemPortIdSubtype;

    private String lldpRemSysName;

    public int getLocalPortNum() {
        return localPortNum;
    }

    public void setLocalPortNum(int localPortNum) {
        this.localPortNum = localPortNum;
    }

    public String getLldpRemChassisId() {
        return lldpRemChassisId;
    }

    public void setLldpRemChassisId(String lldpRemChassisId) {
        this.lldpRemChassisId = lldpRemChassisId;
    }

    public String getLldpRemChassisIdSubtype() {
        return lldpRemChassisIdSubtype;
    }

    public void setLldpRemChassisIdSubtype(String lldpRemChassisIdSubtype) {
        this.lldpRemChassisIdSubtype = lldpRemChassisIdSubtype;
    }

    public String getLldpRemPortId() {
        return lldpRemPortId;
    }

    public void setLldpRemPortId(String lldpRemPortId) {
        this.lldpRemPortId = lldpRemPortId;
    }

    public String getLldpRemPortIdSubtype() {
        return lldpRemPortIdSubtype;
    }

    public void setLldpRemPortIdSubtype(String lldpRemPortIdSubtype) {
        this.lldpRemPortIdSubtype = lldpRemPortIdSubtype;
    }

    public String getLldpRemSysName() {
        return lldpRemSysName;
    }

    public void setLldpRemSysName(String lldpRemSysName) {
        this.lldpRemSysName = lldpRemSysName;
    }
}
