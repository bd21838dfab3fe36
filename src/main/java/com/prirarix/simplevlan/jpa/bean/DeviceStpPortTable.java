/*
 * Maps one port record of a device to a JPA entity, pairing a port number with a state string and
 * a designated-bridge string. It refers to its device by the bare deviceId value rather than a JPA
 * relationship, so no device row is loaded or checked. Its Columns interface lists the snake_case
 * spelling of all five field names.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceStpPortTable implements Serializable {
    /**
     * Filled in by the database on insert (IDENTITY), so a freshly built instance has a null id
     * until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long deviceId;

    private Integer stpPort;

    private String stpPortState;

    private String stpPortDesignatedBridge;

    public Long getId()
    {
        return id;
    }
    public void setId(Long id)
    {
        this.id = id;
    }
    public Long getDeviceId()
    {
        return deviceId;
    }
    public void setDeviceId(Long deviceId)
    {
        this.deviceId = deviceId;
    }
    public Integer getStpPort()
    {
        return stpPort;
    }
    public void setStpPort(Integer stpPort)
    {
        this.stpPort = stpPort;
    }
    public String getStpPortState()
    {
        return stpPortState;
    }
    public void setStpPortState(String stpPortState)
    {
        this.stpPortState = stpPortState;
    }
    public String getStpPortDesignatedBridge()
    {
        return stpPortDesignatedBridge;
    }
    public void setStpPortDesignatedBridge(String stpPortDesignatedBridge)
    {
        this.stpPortDesignatedBridge = stpPortDesignatedBridge;
    }

    public interface Columns{
        public static final String ID = "id";
        public static final String DEVICE_ID = "device_id";
        public static final String STP_PORT = "stp_port";
        public static final String STP_PORT_STATE = "stp_port_state";
        public static final String STP_PORT_DESIGNATED_BRIDGE = "stp_port_designated_bridge";
    }
}
