/*
 * Request body that lists the ids of the devices whose configuration should be backed up. A new
 * instance starts with an empty list rather than null.
 */
package com.prirarix.simplevlan.api.dto.backup.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel("备份设备配置")
public class BackupDeviceCfgIn {

    @ApiModelProperty(value = "要备份的设备id列表", example = "[1,2,200,2000]")
    List<Long> deviceIds = new ArrayList<>();


    public List<Long> getDeviceIds() {
        return deviceIds;
    }

    /**
     * Stores the given list itself, so passing null or a shared list replaces the empty default.
     */
    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
