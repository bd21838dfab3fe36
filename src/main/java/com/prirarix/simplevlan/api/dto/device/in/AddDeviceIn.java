/*
 * Request body for adding a device, giving the device IP address as a string and the x and y
 * coordinates where the device is placed on the map.
 */
package com.prirarix.simplevlan.api.dto.device.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("添加设备")
public class AddDeviceIn {
    @ApiModelProperty(value = "设备ip")
    private String ip;

    /**
     * The coordinates are boxed Integers, so an omitted x or y arrives as null rather than 0.
     */
    @ApiModelProperty(value = "x坐标")
    private Integer x;

    @ApiModelProperty(value = "y坐标")
    private Integer y;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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
}
