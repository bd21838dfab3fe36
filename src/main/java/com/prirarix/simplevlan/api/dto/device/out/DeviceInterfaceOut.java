/*
 * Response view of one interface on a device. It carries the interface id, owning device id,
 * index, long and short names, type, MAC, port, and its administrative and operational status.
 */
package com.prirarix.simplevlan.api.dto.device.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("设备接口信息")
public class DeviceInterfaceOut {


    @ApiModelProperty(value = "接口id", example = "13")
    private Long id;

    @ApiModelProperty(value = "设备id", example = "5")
    private Long deviceId;

    /**
     * Held as text such as UP; this is the configured state, separate from operStatus, so an
     * interface can read UP here and DOWN there.
     */
    @ApiModelProperty(value = "接口管理状态", example = "UP")
    private String adminStatus;

    /**
     * Long interface name, for example GigabitEthernet 6/2, whose short form Gi6/2 goes in ifName.
     */
    @ApiModelProperty(value = "接口名称（长）", example = "GigabitEthernet 6/2")
    private String ifDescr;

    /**
     * Boxed index of the interface within its device, null until set.
     */
    @ApiModelProperty(value = "接口序号index", example = "30")
    private Integer ifIndex;

    /**
     * Type held as text, for example ethernetCsmacd, the IF-MIB type name for Ethernet.
     */
    @ApiModelProperty(value = "接口类型", example = "ethernetCsmacd")
    private String ifType;

    /**
     * The example shows colon-separated hex, but the field is plain text with no format check
     * here.
     */
    @ApiModelProperty(value = "接口mac地址", example = "00:1a:a9:15:71:ce")
    private String mac;

    @ApiModelProperty(value = "接口名称（短）", example = "Gi6/2")
    private String ifName;

    /**
     * Actual link state as text, for example DOWN, read independently of adminStatus.
     */
    @ApiModelProperty(value = "接口物理状态", example = "DOWN")
    private String operStatus;

    /**
     * Boxed Integer like ifIndex, so both stay null until set; the examples give both the value
     * 30.
     */
    @ApiModelProperty(value = "接口端口port", example = "30")
    private Integer port;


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

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public String getIfDescr() {
        return ifDescr;
    }

    public void setIfDescr(String ifDescr) {
        this.ifDescr = ifDescr;
    }

    public Integer getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(Integer ifIndex) {
        this.ifIndex = ifIndex;
    }

    public String getIfType() {
        return ifType;
    }

    public void setIfType(String ifType) {
        this.ifType = ifType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public String getOperStatus() {
        return operStatus;
    }

    public void setOperStatus(String operStatus) {
        this.operStatus = operStatus;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
