/*
 * Maps the integer route-protocol codes 1 to 14 to enum constants; value() gives the code back.
 */
package com.prirarix.simplevlan.utils.snmp.type;

public enum IpRouteProto {
	OTHER(1),
	LOCAL(2),
	NETMGMT(3),
	ICMP(4),
	EGP(5),
	GGP(6),
	HELLO(7),
	RIP(8),
	ISIS(9),
	ESIS(10),
	CISCOIGRP(11),
	BBNSPFIGP(12),
	OSPF(13),
	BGP(14);
	
	private IpRouteProto(int value){
		this.value = value;
	}
	
	private int value;
	
	public int value(){
		return this.value;
	}
	
	/**
	 * Scans every constant in turn; a code with no match, such as 0 or 15, yields null.
	 */
	public static IpRouteProto getEnum(int type){
		for(IpRouteProto t : values()){
			if(type == t.value()){
				return t;
			}
		}
		return null;
	}
	
}
