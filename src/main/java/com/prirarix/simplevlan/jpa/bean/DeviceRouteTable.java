/*
 * Holds one route entry of a device as a JPA entity: destination, mask, next hop, outgoing
 * interface, route type, protocol and age. The row points at its device only through the plain
 * deviceId number, not a JPA association. Loading a route therefore never loads the device, and
 * nothing in this mapping checks that deviceId names an existing device. Every field is a wrapper
 * type or String and may be null, and the nested Columns interface gives the snake_case spelling
 * of each field name as a string constant.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceRouteTable implements Serializable {
    /**
     * Assigned by the database on insert under the IDENTITY strategy, so it stays null on a new
     * instance until the row has been written.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long deviceId;

    private String ipDest;

    /**
     * The interface is kept both by index and by name in two separate fields, and nothing in this
     * class keeps the two consistent with each other.
     */
    private Integer ifIndex;

    private String ifName;

    private String mask;

    private String nextHopIp;

    private String routeType;

    private String routeProto;

    private Long routeAge;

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
    public String getIpDest()
    {
        return ipDest;
    }
    public void setIpDest(String ipDest)
    {
        this.ipDest = ipDest;
    }
    public Integer getIfIndex()
    {
        return ifIndex;
    }
    public void setIfIndex(Integer ifIndex)
    {
        this.ifIndex = ifIndex;
    }
    public String getIfName()
    {
        return ifName;
    }
    public void setIfName(String ifName)
    {
        this.ifName = ifName;
    }
    public String getMask()
    {
        return mask;
    }
    public void setMask(String mask)
    {
        this.mask = mask;
    }
    public String getNextHopIp()
    {
        return nextHopIp;
    }
    public void setNextHopIp(String nextHopIp)
    {
        this.nextHopIp = nextHopIp;
    }
    public String getRouteType()
    {
        return routeType;
    }
    public void setRouteType(String routeType)
    {
        this.routeType = routeType;
    }
    public String getRouteProto()
    {
        return routeProto;
    }
    public void setRouteProto(String routeProto)
    {
        this.routeProto = routeProto;
    }
    public Long getRouteAge()
    {
        return routeAge;
    }
    public void setRouteAge(Long routeAge)
    {
        this.routeAge = routeAge;
    }

    public interface Columns{
        public static final String ID = "id";
        public static final String DEVICE_ID = "device_id";
        public static final String IP_DEST = "ip_dest";
        public static final String IF_INDEX = "if_index";
        public static final String IF_NAME = "if_name";
        public static final String MASK = "mask";
        public static final String NEXT_HOP_IP = "next_hop_ip";
        public static final String ROUTE_TYPE = "route_type";
        public static final String ROUTE_PROTO = "route_proto";
        public static final String ROUTE_AGE = "route_age";
    }
}
