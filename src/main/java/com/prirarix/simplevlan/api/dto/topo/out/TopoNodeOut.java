/*
 * Carries one topology node as an API response bean: its id, the device it stands for, where it is
 * drawn, and its reachability state. A nested DeviceBaseInfoOut can carry the device's details
 * alongside the flat deviceId, ip and label fields.
 */
package com.prirarix.simplevlan.api.dto.topo.out;

import com.prirarix.simplevlan.api.dto.device.out.DeviceBaseInfoOut;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "topo节点信息")
public class TopoNodeOut {
    @ApiModelProperty(value = "节点id", example = "11")
    private Long id;
    @ApiModelProperty(value = "设备id", example = "3")
    private Long deviceId;
    @ApiModelProperty(value = "设备ip", example = "172.29.13.25")
    private String ip;
    @ApiModelProperty(value = "节点标签（设备名称）", example = "core-switch")
    private String label;
    /**
     * x and y are boxed, so a node with no position set reads back null rather than 0.
     */
    @ApiModelProperty(value = "节点位置横轴", example = "100")
    private Integer x;
    @ApiModelProperty(value = "节点位置纵轴", example = "200")
    private Integer y;
    /**
     * Paired with unAvailableReason. The snmp and telnet flags report each protocol separately,
     * and none of these values is derived from another here.
     */
    @ApiModelProperty(value = "节点是否可用", example = "true")
    private Boolean available;
    @ApiModelProperty(value = "节点不可用原有", example = "无")
    private String unAvailableReason;
    @ApiModelProperty(value = "snmp是否可达", example = "true")
    private Boolean snmpConnective;
    @ApiModelProperty(value = "telnet是否可达", example = "true")
    private Boolean telnetConnective;
    /**
     * Unlike every other field, this is a primitive int that defaults to 1. It is never null, and
     * a node built without setNodeNum reports 1. The setter accepts any int, including zero or
     * negatives.
     */
    @ApiModelProperty(value = "该topo下未显示的topo数量", example = "100")
    private int nodeNum = 1;

    /**
     * Holds whatever reference setDevice was given. deviceId is a separate field, and the class
     * does not keep the two in step.
     */
    @ApiModelProperty(value = "设备信息")
    private DeviceBaseInfoOut device;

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public String getUnAvailableReason() {
        return unAvailableReason;
    }

    public void setUnAvailableReason(String unAvailableReason) {
        this.unAvailableReason = unAvailableReason;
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

    public int getNodeNum() {
        return nodeNum;
    }

    public void setNodeNum(int nodeNum) {
        this.nodeNum = nodeNum;
    }

    public DeviceBaseInfoOut getDevice() {
        return device;
    }

    public void setDevice(DeviceBaseInfoOut device) {
        this.device = device;
    }
}
