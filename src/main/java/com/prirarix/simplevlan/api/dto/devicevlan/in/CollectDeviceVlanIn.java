/*
 * Request body holding a list of device ids, documented for Swagger; the list starts empty, so an
 * instance whose setter is never called holds no ids rather than null.
 */
package com.prirarix.simplevlan.api.dto.devicevlan.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel("收集设备vlan信息")
public class CollectDeviceVlanIn {

    //设备id
    @ApiModelProperty(value = "设备id列表",example = "[100,22,33]")
    List<Long> deviceIds=new ArrayList<>();

    /**
     * Hands back the stored list itself, so adding to the result changes this object's contents.
     */
    public List<Long> getDeviceIds() {
        return deviceIds;
    }

    /**
     * Replaces the default empty list with the given reference, which may be null.
     */
    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
