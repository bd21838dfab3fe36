package com.prirarix.simplevlan.utils;

import java.net.InetAddress;

/**
 *
 * @description:是否可达的工具类
 */
public class PingUtils {
    /**
	 * 是否可达
	 * @param ip ip
	 * @return boolean
	 */
	public static boolean isReachIp(String ip){
		return isReachIp(ip,3000);
	}

	/**
	 * 是否可达
	 * @param ip ip
	 * @param timeOut 超时时间
	 * @return boolean
	 */
	public static boolean isReachIp(String ip,int timeOut){
		boolean isReach = false;
		try {
			InetAddress address = InetAddress.getByName(ip);
			if(address.isReachable(timeOut)){
				isReach = true;
			}else{
				isReach = false;
			}
		}catch(Exception e){
			//DO NOTHING!
		}
		return isReach;
	}

	public static void main(String[] args) {
		System.out.println(isReachIp("192.168.0.1"));
	}

}
