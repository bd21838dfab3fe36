/*
 * Maps interface operational status codes 1 to 3 to constants, and getEnum also treats code 5 as
 * UP.
 */
package com.prirarix.simplevlan.utils.snmp.type;

/**
 * ifOperStatus
 *
 */
public enum IfOperStatus {
    UP(1),
    DOWN(2),
    TESTING(3);


    private int value;


    IfOperStatus(int value) {
        this.value = value;
    }


    public int value() {
        return value;
    }


    /**
     * The check for 5 must come before the search, because no constant stores 5; getEnum(5) gives
     * UP while UP.value() stays 1, and codes such as 4 give null.
     */
    public static IfOperStatus getEnum(int type) {
        // 状态值5也视为UP
        if (5 == type) {
            return IfOperStatus.UP;
        }

        for (IfOperStatus t : IfOperStatus.values()) {
            if (type == t.value()) {
                return t;
            }
        }

        return null;
    }
}
