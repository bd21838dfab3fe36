/*
 * Request body for reading or acting on the VLAN information of one device, keyed only by its
 * device id.
 */
package com.prirarix.simplevlan.api.dto.devicevlan.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("设备vlan信息")
public class DeviceVlanInfoActIn {
    @ApiModelProperty(value = "设备id")
    private Long deviceId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
