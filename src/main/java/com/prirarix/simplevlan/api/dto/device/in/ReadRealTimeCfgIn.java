/*
 * Input naming the one device whose live running configuration is read; its API description marks
 * it as a test.
 */
package com.prirarix.simplevlan.api.dto.device.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "(测试)读取设备实时show run配置信息")
public class ReadRealTimeCfgIn {
    @ApiModelProperty(value = "设备id", example = "3",required = true)
    Long deviceId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
