/*
 * Validates MAC addresses and converts between four forms: colon or dash hex, dotted four-digit
 * groups, dotted decimal, and SNMP OctetString bytes. The conversion methods catch their own
 * exceptions, log them, and return null. The exception is changeMACWithPointToMacAddr, which
 * returns invalid input unchanged. toHex is the shared byte formatter.
 */
package com.prirarix.simplevlan.utils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * mac地址转换
 */
public class MacAddressUtil {

	private static Log logger = LogFactory.getLog(MacAddressUtil.class);


    //判断mac的合法性
    public static boolean isMACValidate (String mac) {

        // All-zero addresses are rejected explicitly before the pattern check. Strings that mix
        // ':' and '-' are rejected next.
        if(mac==null||"00:00:00:00:00:00".equals(mac)||"00-00-00-00-00-00".equals(mac)) return false;
        
    	if(mac.contains(":")&&mac.contains("-")) return false; 
    	// 第一个字节的次位为偶数，即单播地址
    	
		String patt="^[0-9a-fA-F][02468aAcCeE](([:-][0-9a-fA-F]{2}){5})$";
		
		// The second hex digit must be even, which means the multicast bit of the first octet is
		// clear. "fc:08:80:a1:03:00" passes and "01:00:5e:00:00:01" fails.
		return mac.matches(patt);
    }
    
    /**
     * 判断mac的合法性
     * 例子：fc08.80a1.0300
     * 取第一个两位数字，首位不大于f，次位为偶数
     */
    public static boolean isMACWithPointValidate (String mac) {
        if(mac==null) return false;
    	if(mac.contains(".")){
    		// Requires three groups of four hex digits joined by dots, with the same
    		// even-second-digit rule.
    		String MACPatt = "^[0-9a-fA-F][02468aAcCeE][0-9a-fA-F]{2}(([.][0-9a-fA-F]{4}){2})$";
    		return mac.matches(MACPatt);
    	}
    	return false;
	}
    
    /**
     * 将mac地址转换PointStr为macStr格式
     * 例子：fc08.80a1.0300 ----> fc:08:80:a1:03:00
     */
    public static String changeMACWithPointToMacAddr(String macWithPoint){
    	String mac = macWithPoint;
    	// After the dots are removed, the 12 digits are cut into two-character slices. For
    	// example, "fc0880a10300" becomes "fc:08:80:a1:03:00".
    	if(isMACWithPointValidate(macWithPoint)){
    		macWithPoint = macWithPoint.replaceAll("\\.","");
    		mac = macWithPoint.substring(0,2) +":";
    		mac += macWithPoint.substring(2,4) + ":";
    		mac += macWithPoint.substring(4,6) + ":";
    		mac += macWithPoint.substring(6,8) + ":";
    		mac += macWithPoint.substring(8,10) + ":";
    		mac += macWithPoint.substring(10,12);
    		mac = mac.toLowerCase();
    	}
    	return mac;
    }
    
    /**
     * Each hex group is converted to decimal and joined with dots, so "fc:08" gives "252.8". Input
     * with neither separator leaves intStr empty, substring(0,-1) throws, and null is returned.
     */
    public static String MacAddrToIntStr(String macStr){
		try {
			String intStr = "";
			if(macStr.contains(":")){
				String[] args = macStr.split(":");
				for(int i=0;i < args.length ;i++){
					intStr += Integer.parseInt(args[i], 16)+ ".";
				}
			}else if(macStr.contains("-")){
				String[] args = macStr.split("-");
				for(int i=0;i < args.length ;i++){
					intStr += Integer.parseInt(args[i], 16)+ ".";
				}
			}
			intStr = intStr.substring(0,intStr.length()-1);
			return intStr;
		} catch (Exception e) {
			logger.error("mac is error : "+e.getMessage());
		}
		return null;
	}

    
	public static String toPhysAddressString(Variable vb) {
        try {
    		// A Variable that is not an OctetString fails the cast and yields null. Byte arrays of
    		// any non-zero length are formatted.
    		byte[] data=((OctetString)vb).getValue();
    		if(data.length == 0)
    			return "00:00:00:00:00:00";
	        StringBuffer buffer = new StringBuffer();
	        buffer.append(toHex(data[0]));
	        for (int i = 1;i < data.length;i++) {
	            buffer.append(':').append(toHex(data[i]));
	        }
	        return buffer.toString();
		} catch (Exception e) {
			logger.error("mac is error : "+e.getMessage());
		}
	    return null;
    }
	
	
	public static String toPhysAddressString(String mac) {
        try {
    		// Parses dotted decimal, so "252.8.128.161.3.0" gives "fc:08:80:a1:03:00". byteValue
    		// keeps only the low 8 bits. More than six parts returns the all-zero string.
    		String[] macs = mac.split("\\.");
    		byte[] data = new byte[macs.length];
    		for(int i=0;i<macs.length;i++)
    		{
    			Integer bit = Integer.parseInt(macs[i]);
    			data[i] = bit.byteValue();
    		}
    		if(data.length == 0 ||data.length > 6)
    			return "00:00:00:00:00:00";
	        StringBuffer buffer = new StringBuffer();
	        buffer.append(toHex(data[0]));
	        for (int i = 1;i < data.length;i++){
	            buffer.append(':').append(toHex(data[i]));
	        }
	        return buffer.toString();
		} catch (Exception e) {
			logger.error("mac is error : "+e.getMessage());
		}
	    return null;
    }
    /**
 	 * 十进制转十六进制并拼接有一位补英文0
 	 * @param val 十进制数字
 	 */
     public static String toHex(int val) {
        // The 0xFF mask makes a negative byte such as -4 print as "fc" instead of "fffffffc".
        // Single digits get a leading zero.
        String hex = Integer.toHexString(val & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex;
     }
	
}
