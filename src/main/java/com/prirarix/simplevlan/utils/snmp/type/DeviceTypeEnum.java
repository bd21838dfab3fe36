/*
 * Names device categories as plain constants with no attached numbers, so only name and ordinal
 * identify each one.
 */
package com.prirarix.simplevlan.utils.snmp.type;

/**
 * 设备类型
 *
 */
public enum DeviceTypeEnum {
    ROUTER,
    SWITCH,
    LINECARD,
    MODULE,
    HOST,
    UNKNOWN,
    SECURITY,
    STORAGE,
    MULTI_MEDIA,
    AC,
    AP,
    PRINTER,
    EG,
    TRAPEZE_AC,
    MONITOR;
}
