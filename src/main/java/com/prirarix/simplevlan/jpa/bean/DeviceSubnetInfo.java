/*
 * Stores a subnet as a JPA entity with its address, mask and gateway address, each kept as text.
 * Unlike the other device entities it carries no deviceId, so nothing in this row ties the subnet
 * to a device. The Columns interface spells the four field names in snake_case.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceSubnetInfo implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private  String subnetIp;

    /**
     * The mask is free text, so neither dotted form nor prefix length is enforced here.
     */
    private String mask;

    private String gatewayIp;

    public Long getId()
    {
        return id;
    }
    public void setId(Long id)
    {
        this.id = id;
    }
    public String getSubnetIp()
    {
        return subnetIp;
    }
    public void setSubnetIp(String subnetIp)
    {
        this.subnetIp = subnetIp;
    }
    public String getMask()
    {
        return mask;
    }
    public void setMask(String mask)
    {
        this.mask = mask;
    }
    public String getGatewayIp()
    {
        return gatewayIp;
    }
    public void setGatewayIp(String gatewayIp)
    {
        this.gatewayIp = gatewayIp;
    }

    public interface Columns{
        public static final String ID = "id";
        public static final String SUBNET_IP = "subnet_ip";
        public static final String MASK = "mask";
        public static final String GATEWAY_IP = "gateway_ip";
    }
}
