/*
 * Mutable holder for the local system's LLDP data: chassis ID subtype, chassis ID and system name,
 * all kept as strings and set and read through plain accessors.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * lldp mib中的LLDP节点
 *
 */
public class LldpLocalSystemData {
    /**
     * Kept as a String while ChassisIdSubtype works on ints, so the text must be turned into a
     * number before ChassisIdSubtype.getEnum is used; getEnum falls back to other for any
     * unmatched number.
     */
    private String lldpLocChassisIdSubtype;
    private String lldpLocChassisId;
    private String lldpLocSysName;


    public String getLldpLocChassisIdSubtype() {
        return lldpLocChassisIdSubtype;
    }


    public void setLldpLocChassisIdSubtype(String lldpLocChassisIdSubtype) {
        this.lldpLocChassisIdSubtype = lldpLocChassisIdSubtype;
    }


    public String getLldpLocChassisId() {
        return lldpLocChassisId;
    }


    public void setLldpLocChassisId(String lldpLocChassisId) {
        this.lldpLocChassisId = lldpLocChassisId;
    }


    public String getLldpLocSysName() {
        return lldpLocSysName;
    }


    public void setLldpLocSysName(String lldpLocSysName) {
        this.lldpLocSysName = lldpLocSysName;
    }

}
