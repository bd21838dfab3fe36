/*
 * JPA entity for one IP address on a device, linking the address, mask and subnet to a device id
 * and to an interface by index and name. Discovery looks devices up by this table's ip and
 * replaces all rows of a device in one step.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceIpAddress implements Serializable {
    /**
     * The id comes from the database identity column and is null before saving.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long deviceId;

    private String ip;

    private String mask;

    /**
     * subnetIp is stored as its own string and is not computed from ip and mask in this class.
     */
    private String subnetIp;

    private Integer ifIndex;

    private String ifName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getSubnetIp() {
        return subnetIp;
    }

    public void setSubnetIp(String subnetIp) {
        this.subnetIp = subnetIp;
    }

    public Integer getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(Integer ifIndex) {
        this.ifIndex = ifIndex;
    }

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }
}
