/*
 * Request body for looking up a topology node from a device id, which is its only field.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("根据设备id查询节点")
public class GetNodeByDeviceIdIn {
    @ApiModelProperty(value = "设备id")
    private Long deviceId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
