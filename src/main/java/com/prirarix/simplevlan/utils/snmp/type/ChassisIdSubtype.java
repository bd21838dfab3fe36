/*
 * Maps LLDP chassis ID subtype numbers 0 to 7 to named constants; getEnum does a linear search
 * over the values and never returns null.
 */
package com.prirarix.simplevlan.utils.snmp.type;

/**
 * lldp中chassis的id类型
 *
 */
public enum ChassisIdSubtype {
    other(0),
    chassisComponent(1),
    interfaceAlias(2),
    portComponent(3),
    macAddress(4),
    networkAddress(5),
    interfaceName(6),
    local(7);


    private int value;


    ChassisIdSubtype(int value) {
        this.value = value;
    }


    public int getValue() {
        return value;
    }


    /**
     * Scans values() for a matching number; an unmatched input such as 9 falls through to other,
     * the same result as input 0.
     */
    public static ChassisIdSubtype getEnum(int type) {
        for (ChassisIdSubtype t : ChassisIdSubtype.values()) {
            if (type == t.getValue()) {
                return t;
            }
        }

        return ChassisIdSubtype.other;
    }
}
