/*
 * Plain holder for one interface row read over SNMP: index, description, type, physical address,
 * and admin and operational status, all stored as text except the index.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * IF-MIB中ifTable叶子节点
 */
public class SimpleIfTable {
    private String ifAdminStatus;

    private String ifDescr;

    /**
     * The only int field. It matches the ifIndex fields that IpAddrTable, IpNetToMediaTable and
     * IpRouteTable hold, so rows from those tables can be joined to an interface on it.
     */
    private int ifIndex;

    private String ifOperStatus;

    private String ifPhysAddress;

    private String ifType;

    public String getIfAdminStatus() {
        return ifAdminStatus;
    }

    public void setIfAdminStatus(String ifAdminStatus) {
        this.ifAdminStatus = ifAdminStatus;
    }

    public String getIfDescr() {
        return ifDescr;
    }

    public void setIfDescr(String ifDescr) {
        this.ifDescr = ifDescr;
    }

    public int getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }

    public String getIfOperStatus() {
        return ifOperStatus;
    }

    public void setIfOperStatus(String ifOperStatus) {
        this.ifOperStatus = ifOperStatus;
    }

    public String getIfPhysAddress() {
        return ifPhysAddress;
    }

    public void setIfPhysAddress(String ifPhysAddress) {
        this.ifPhysAddress = ifPhysAddress;
    }

    public String getIfType() {
        return ifType;
    }

    public void setIfType(String ifType) {
        this.ifType = ifType;
    }
}
