/*
 * Summary counts for the device list: the total number of devices and how many are reachable by
 * telnet.
 */
package com.prirarix.simplevlan.api.dto.device.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("设备统计信息")
public class DeviceCountInfo {

    /**
     * Both counts are primitive ints, so a fresh instance reports 0 rather than null.
     */
    @ApiModelProperty(value = "设备数", example = "666")
    private int deviceCount;

    @ApiModelProperty(value = "telnet可达数", example = "665")
    private int telnetAbleCount;


    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getTelnetAbleCount() {
        return telnetAbleCount;
    }

    public void setTelnetAbleCount(int telnetAbleCount) {
        this.telnetAbleCount = telnetAbleCount;
    }
}
