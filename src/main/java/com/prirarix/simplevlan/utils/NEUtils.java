package com.prirarix.simplevlan.utils;

import org.springframework.util.StringUtils;

/**
 *
 * @description:网络单元工具类
 */
public abstract class NEUtils {

	public static String decodeServices(int sysServices) {
		String services = "";
		if ((sysServices & 0x01) != 0) // Layer 1 - Physical (e.g., repeaters)
			services += "L1,";
		if ((sysServices & 0x02) != 0) // Layer 2 - Datalink (e.g., bridges)
			services += "L2,";
		if ((sysServices & 0x04) != 0) // Layer 3 - Network (e.g., routers)
			services += "L3,";
		if ((sysServices & 0x08) != 0) // Layer 4 - Transport (e.g., IP gateways)
			services += "L4,";
		if ((sysServices & 0x10) != 0) // Layer 5 - Session
			services += "L5,";
		if ((sysServices & 0x20) != 0) // Layer 6 - Presentation
			services += "L6,";
		if ((sysServices & 0x40) != 0) // Layer 7 - Application (e.g., mail relays)
			services += "L7";
		return services;
	}

	/**
	 * 该设备是否二层设备
	 * @param sysServices sysServices
	 * @return boolean
	 */
	public static boolean isSupportLayer2(int sysServices) {
		String services = decodeServices(sysServices);
		if (StringUtils.countOccurrencesOf(services, "L2") > 0) return true;
		else return false;
	}

	/**
	 * 该设备是否三层设备
	 * @param sysServices sysServices
	 * @return boolean
	 */
	public static boolean isSupportLayer3(int sysServices) {
		String services = decodeServices(sysServices);
		if (StringUtils.countOccurrencesOf(services, "L3") > 0) return true;
		else return false;
	}

	/**
	 * 该设备是否四层设备
	 * @param sysServices sysServices
	 * @return boolean
	 */
	public static boolean isSupportLayer4(int sysServices) {
		String services = decodeServices(sysServices);
		if (StringUtils.countOccurrencesOf(services, "L4") > 0) return true;
		else return false;
	}

	/**
	 * 该设备是否五层设备
	 * @param sysServices sysServices
	 * @return boolean
	 */
	public static boolean isSupportLayer5(int sysServices) {
		String services = decodeServices(sysServices);
		if (StringUtils.countOccurrencesOf(services, "L5") > 0) return true;
		else return false;
	}

	/**
	 * 该设备是否六层设备
	 * @param sysServices sysServices
	 * @return boolean
	 */
	public static boolean isSupportLayer6(int sysServices) {
		String services = decodeServices(sysServices);
		if (StringUtils.countOccurrencesOf(services, "L6") > 0) return true;
		else return false;
	}

	/**
	 * 该设备是否七层设备
	 * @param sysServices sysServices
	 * @return boolean
	 */
	public static boolean isSupportLayer7(int sysServices) {
		String services = decodeServices(sysServices);
		if (StringUtils.countOccurrencesOf(services, "L7") > 0) return true;
		else return false;
	}

	public static void main(String[] args){
		System.out.println(isSupportLayer3(3));
	}
}
