/*
 * Request for one device's interface list, with an option to hide interfaces that already carry a
 * link.
 */
package com.prirarix.simplevlan.api.dto.device.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "获取设备接口列表")
public class DeviceInterfaceIn {

    @ApiModelProperty(value = "设备id", example = "4",required = true)
    Long deviceId;

    /**
     * Defaults to false, so the filter stays off unless the caller sends true.
     */
    @ApiModelProperty(value = "是否链接限制，已经连过链路的屏蔽",example = "true")
    Boolean linkLimit=false;



    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Boolean getLinkLimit() {
        return linkLimit;
    }

    public void setLinkLimit(Boolean linkLimit) {
        this.linkLimit = linkLimit;
    }
}
