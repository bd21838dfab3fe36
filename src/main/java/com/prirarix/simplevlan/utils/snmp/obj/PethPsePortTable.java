/*
 * Mutable holder for one PoE port row that joins standard PSE port values (group index, port
 * index, admin enable) with the nonstandard maximum power, consumed power and high-power flag that
 * also appear in PrirarixIfPoeTable. Fields are set and read through plain accessors with no checks.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * poe mib中pethPsePortTable表中一条数据的封装
 *
 */
public class PethPsePortTable {
    /**
     * Group index and port index together identify the row; both are ints that read 0 until set.
     */
    private int pethPsePortGroupIndex;

    private int pethPseIndex;

    /**
     * Admin enable is kept as raw text; nothing in this class interprets it.
     */
    private String pethPsePortAdminEnable;
    /**
     * 非标准mib
     */
    private String ifPoeMaxPwr;

    /**
     * Both power values are strings, so this class does no unit handling or numeric parsing.
     */
    private String ifPoeConsumingPwr;

    /**
     * Reads false until set; the getter is named isIfIsHPoe, following the bean pattern for
     * boolean properties.
     */
    private boolean ifIsHPoe;


    public int getPethPsePortGroupIndex() {
        return pethPsePortGroupIndex;
    }


    public void setPethPsePortGroupIndex(int pethPsePortGroupIndex) {
        this.pethPsePortGroupIndex = pethPsePortGroupIndex;
    }


    public int getPethPseIndex() {
        return pethPseIndex;
    }


    public void setPethPseIndex(int pethPseIndex) {
        this.pethPseIndex = pethPseIndex;
    }


    public String getPethPsePortAdminEnable() {
        return pethPsePortAdminEnable;
    }


    public void setPethPsePortAdminEnable(String pethPsePortAdminEnable) {
        this.pethPsePortAdminEnable = pethPsePortAdminEnable;
    }


    public String getIfPoeMaxPwr() {
        return ifPoeMaxPwr;
    }


    public void setIfPoeMaxPwr(String ifPoeMaxPwr) {
        this.ifPoeMaxPwr = ifPoeMaxPwr;
    }


    public String getIfPoeConsumingPwr() {
        return ifPoeConsumingPwr;
    }


    public void setIfPoeConsumingPwr(String ifPoeConsumingPwr) {
        this.ifPoeConsumingPwr = ifPoeConsumingPwr;
    }


    public boolean isIfIsHPoe() {
        return ifIsHPoe;
    }


    public void setIfIsHPoe(boolean ifIsHPoe) {
        this.ifIsHPoe = ifIsHPoe;
    }
}
