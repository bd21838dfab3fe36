/*
 * Static helpers for device data. They shorten interface names, classify SNMP ifType strings as
 * physical or VLAN through fixed lookup tables, and strip characters that are illegal in file and
 * directory names from device names. The methods share only the two read-only maps.
 */
package com.prirarix.simplevlan.utils;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {

    /**
     * Every entry maps to true. A type counts only if its exact, case-sensitive name is listed.
     */
    private static Map<String, Boolean> phyIfTypeMap = new HashMap<String, Boolean>(){
        {
            put("ethernetCsmacd", true);
            put("gigabitEthernet", true);
            put("fastEther", true);
            put("fastEtherFX", true);
        }
    };

    private static Map<String, Boolean> vlanIfTypeMap = new HashMap<String, Boolean>(){
        {
            put("l3ipvlan", true);
            put("l2vlan", true);
            put("l3ipxvlan", true);
            put("ciscoISLvlan", true);
        }
    };

    /**
     * Replacement order matters: TenGigabitEthernet is handled before GigabitEthernet, so
     * "TenGigabitEthernet0/1" becomes "Ten0/1" rather than "TenGi0/1". A null name throws.
     */
    public static String getSimplePortName(String name) {
        return  name.replace("AggregatePort", "Ag")
                .replace("FastEthernet", "Fa")
                .replace("TenGigabitEthernet", "Ten")
                .replace("GigabitEthernet", "Gi");
    }


    /**
     * A null or unlisted type returns false.
     */
    public static boolean isIfPhy(String ifType) {
        if (ifType != null && phyIfTypeMap.containsKey(ifType)) return phyIfTypeMap.get(ifType);
        return false;
    }

    public static boolean isIfVlan(String ifType) {
        if (ifType != null && vlanIfTypeMap.containsKey(ifType)) return vlanIfTypeMap.get(ifType);
        return false;
    }

    /**
     * 过滤目录或者文件中的非法字符
     * @param name 文件或者目录名称
     * @return 过滤后符合要求的目录、文件名称
     */
    public static String filterDeviceName(String name) {
        // replaceAll takes a regex, so the backslash needs four escapes in source and *, ? and |
        // are escaped. For example, "sw/a:1" becomes "swa1".
        name = name.replaceAll("\\\\", "");
        name = name.replaceAll("/", "");
        name = name.replaceAll(":", "");
        name = name.replaceAll("\\*", "");
        name = name.replaceAll("\\?", "");
        name = name.replaceAll("<", "");
        name = name.replaceAll(">", "");
        name = name.replaceAll("\"", "");
        name = name.replaceAll("\\|", "");
        name = name.replaceAll("&", "");
        return name;
    }
}
