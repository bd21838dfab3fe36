/*
 * Carries one received trap from its producer to the listeners: source ip, community, event OID,
 * event time, and the variable bindings keyed by string. It is a plain mutable holder with no
 * validation.
 */
package com.prirarix.simplevlan.netserver.trap;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.snmp4j.smi.VariableBinding;

/**
 * Description: trap事件
 *
 */
public class TrapEvent {

    private String ip;

    private String community;

    private String eventOid;

    /**
     * 事件携带参数
     */
    private Map<String, VariableBinding> parameters   = new HashMap<String, VariableBinding>();

    /**
     * Left null until a producer sets it.
     */
    private Timestamp eventTime;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Map<String, VariableBinding> getParameters() {
        return parameters;
    }

    /**
     * Replaces the map created at construction. Passing null makes getParameters return null, so
     * listeners that iterate it would fail.
     */
    public void setParameters(Map<String, VariableBinding> parameters) {
        this.parameters = parameters;
    }

    public Timestamp getEventTime() {
        return eventTime;
    }

    public void setEventTime(Timestamp eventTime) {
        this.eventTime = eventTime;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getEventOid() {
        return eventOid;
    }

    public void setEventOid(String eventOid) {
        this.eventOid = eventOid;
    }
}
