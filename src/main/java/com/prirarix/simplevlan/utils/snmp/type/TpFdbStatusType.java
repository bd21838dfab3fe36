/*
 * Maps status codes 1 to 5, OTHER through MGMT, to enum constants and back.
 */
package com.prirarix.simplevlan.utils.snmp.type;

public enum TpFdbStatusType {
	OTHER(1),
	INVALID(2),
	LEARNED(3),
	SELF(4),
	MGMT(5);
	
	private TpFdbStatusType(int value){
		this.value = value;
	}
	
	private int value;
	
	public int value(){
		return this.value;
	}
	
	/**
	 * Returns null for codes outside 1 to 5, for example 0 or 6.
	 */
	public static TpFdbStatusType getEnum(int type){
		for(TpFdbStatusType t : values()){
			if(type == t.value()){
				return t;
			}
		}
		return null;
	}
}
