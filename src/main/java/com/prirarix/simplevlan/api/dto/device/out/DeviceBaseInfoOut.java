/*
 * Response view of one device's basic record. It holds the id, IP, name, type, vendor, whether the
 * device is a core device, and whether it answered over SNMP and over telnet.
 */
package com.prirarix.simplevlan.api.dto.device.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("设备基础信息")
public class DeviceBaseInfoOut {


    @ApiModelProperty(value = "设备id", example = "3")
    private Long id;

    @ApiModelProperty(value = "设备ip", example = "172.29.13.25")
    private String ip;

    @ApiModelProperty(value = "设备名称", example = "acme")
    private String name;

    /**
     * Device type is held as free text such as SWITCH, not as an enum.
     */
    @ApiModelProperty(value = "设备类型", example = "SWITCH")
    private String deviceType;

    /**
     * Boxed Boolean, so the value stays null until set, which is distinct from false.
     */
    @ApiModelProperty(value = "snmp是否可达", example = "true")
    private Boolean snmpConnective;

    /**
     * Boxed like snmpConnective; null means not yet set rather than unreachable.
     */
    @ApiModelProperty(value = "telnet是否可达", example = "true")
    private Boolean telnetConnective;


    /**
     * The accessors are getIsCore and setIsCore, so bean-based JSON mapping exposes this field as
     * the property isCore.
     */
    @ApiModelProperty(value = "是否是核心", example = "false")
    private Boolean isCore;

    @ApiModelProperty(value = "厂商", example = "acme")
    private String vendor;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Boolean getSnmpConnective() {
        return snmpConnective;
    }

    public void setSnmpConnective(Boolean snmpConnective) {
        this.snmpConnective = snmpConnective;
    }

    public Boolean getTelnetConnective() {
        return telnetConnective;
    }

    public void setTelnetConnective(Boolean telnetConnective) {
        this.telnetConnective = telnetConnective;
    }

    public Boolean getIsCore() {
        return isCore;
    }

    public void setIsCore(Boolean isCore) {
        this.isCore = isCore;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
