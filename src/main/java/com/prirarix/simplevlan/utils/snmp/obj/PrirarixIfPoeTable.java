/*
 * Mutable holder for one row of the nonstandard per-interface PoE table: an interface index,
 * maximum and consumed power as strings, and a high-power flag, accessed through plain getters and
 * setters.
 */
package com.prirarix.simplevlan.utils.snmp.obj;

/**
 * 非标准poe mib中接口poe表中一条数据的封装
 *
 */
public class PrirarixIfPoeTable {

    /**
     * A single index identifies the row, unlike PethPsePortTable, which uses a group index plus a
     * port index; the three PoE fields below have the same names and types there.
     */
    private int ifPoeIndex;

    private String ifPoeMaxPwr;

    private String ifPoeConsumingPwr;

    private boolean ifIsHPoe;


    public int getIfPoeIndex() {
        return ifPoeIndex;
    }


    public void setIfPoeIndex(int ifPoeIndex) {
        this.ifPoeIndex = ifPoeIndex;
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
