/*
 * Maps subtype codes 0 to 7 to constants, exposing the code through getValue rather than value().
 */
package com.prirarix.simplevlan.utils.snmp.type;

public enum PortIdSubtype {
        other(0),
        interfaceAlias(1),
        portComponent(2),
        macAddress(3),
        networkAddress(4),
        interfaceName(5),
        agentCircuitId(6),
        local(7);
        
        private PortIdSubtype(int value){
        	this.value = value;
        }
        
        private int value;
        
        public int getValue(){
                return this.value;
        }
        /**
         * An unknown code never yields null: getEnum(9) finds no match and returns other, which
         * also stands for code 0, so the two cases look alike afterward.
         */
        public static PortIdSubtype getEnum(int type){
                for(PortIdSubtype t : values()){
                        if(type == t.getValue()){
                                return t;
                        }
                }
                
                return other;
        }

}
