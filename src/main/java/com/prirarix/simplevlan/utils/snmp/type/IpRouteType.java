/*
 * Converts route-type codes 1 to 4 to enum constants and back through value() and getEnum.
 */
package com.prirarix.simplevlan.utils.snmp.type;

public enum IpRouteType {
	OTHER(1),
	INVALID(2),
	DIRECT(3),
	INDIRECT(4);
	
	private IpRouteType(int value){
		this.value = value;
	}
	
	private int value;
	
	public int value(){
		return this.value;
	}
	
	/**
	 * Yields null when no constant carries the given code.
	 */
	public static IpRouteType getEnum(int type){
		 for(IpRouteType t : values()){
			 if(type == t.value()){
				 return t;
			 }
		 }
		 return null;
	}
}
