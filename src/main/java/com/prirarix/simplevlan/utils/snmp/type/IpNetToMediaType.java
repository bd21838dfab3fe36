/*
 * Maps the integer entry-type codes 1 to 4 to enum constants and back through value() and getEnum.
 */
package com.prirarix.simplevlan.utils.snmp.type;

public enum IpNetToMediaType {
	OTHER(1),
	INVALID(2),
	DYNAMIC(3),
	STATIC(4);
	
	private IpNetToMediaType(int value){
		this.value = value;
	}
	
	private int value;
	
	public int value(){
		return this.value;
	}
	
	/**
	 * Any code outside 1 to 4 returns null, so callers must check the result.
	 */
	public static IpNetToMediaType getEnum(int type){
		for(IpNetToMediaType t : values()){
			if(t.value() == type){
				return t;
			}
		}
		return null;
	}
}
