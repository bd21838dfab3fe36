/*
 * One node of the device tree as returned to clients: its own node id, its parent node id, the id
 * of the device it stands for, and that device's basic information embedded.
 */
package com.prirarix.simplevlan.api.dto.device.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "设备树信息")
public class DeviceTreeInfoOut {

    @ApiModelProperty(value = "树节点id", example = "11")
    private Long id;

    /**
     * Holds another tree node's id rather than a device id, which links nodes into the tree.
     */
    @ApiModelProperty(value = "父亲树节点id", example = "5")
    private Long pid;

    /**
     * Device id, for example 3, kept apart from the node id, for example 11.
     */
    @ApiModelProperty(value = "设备id", example = "3")
    private Long deviceId;


    /**
     * Embedded DeviceBaseInfoOut object, null until set.
     */
    @ApiModelProperty("设备基础信息")
    private DeviceBaseInfoOut deviceBaseInfo;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceBaseInfoOut getDeviceBaseInfo() {
        return deviceBaseInfo;
    }

    public void setDeviceBaseInfo(DeviceBaseInfoOut deviceBaseInfo) {
        this.deviceBaseInfo = deviceBaseInfo;
    }
}
