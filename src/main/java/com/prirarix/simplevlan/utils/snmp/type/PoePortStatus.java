/*
 * Maps the two status codes, 1 for UP and 2 for DOWN, to constants.
 */
package com.prirarix.simplevlan.utils.snmp.type;

public enum PoePortStatus {
	UP(1),DOWN(2);
	
	PoePortStatus(int value){
		this.value = value;
	}
	
	private int value;
	
	public  int value(){
		return this.value;
	}
	
	/**
	 * Any other code, including 0, returns null.
	 */
	public static PoePortStatus getEnum(int type){
		for(PoePortStatus t : values()){
			if(type == t.value()){
				return t;
			}
		}
		return null;
	}
}
