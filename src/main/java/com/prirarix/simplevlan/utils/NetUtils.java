/*
 * Static helpers that check dotted IPv4 strings and do subnet arithmetic by converting addresses
 * to a long and back.
 */
package com.prirarix.simplevlan.utils;

/**
 * ipv4地址和掩码的计算
 */
public class NetUtils {

    /**
     * 是否为合法的ipv4地址（点分十进制）
     */
    public static boolean ipV4Validator(String ip) {
        if (ip == null) {
            return false;
        }
        return ip.matches("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    }

    /**
     * 是否为30位掩码（255.255.255.252）
     */
    public static boolean is30Mask(String mask) {
        return "255.255.255.252".equals(mask);
    }

    /**
     * 30位掩码子网中另一端的主机地址
     */
    public static String get30NeighborIp(String ip) {
        long value = ipToLong(ip);
        long host = value & 3;
        return longToIp(host == 1 ? value + 1 : value - 1);
    }

    /**
     * ip所在子网的网络地址
     */
    public static String getIPSubnet(String ip, String mask) {
        return longToIp(ipToLong(ip) & ipToLong(mask));
    }

    public static boolean isSameSubnet(String ip1, String ip2, String mask) {
        // Invalid input yields false here instead of the NumberFormatException that ipToLong would
        // throw.
        if (!ipV4Validator(ip1) || !ipV4Validator(ip2) || !ipV4Validator(mask)) {
            return false;
        }
        return getIPSubnet(ip1, mask).equals(getIPSubnet(ip2, mask));
    }

    private static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    private static String longToIp(long value) {
        return ((value >> 24) & 255) + "." + ((value >> 16) & 255) + "." + ((value >> 8) & 255) + "." + (value & 255);
    }
}
