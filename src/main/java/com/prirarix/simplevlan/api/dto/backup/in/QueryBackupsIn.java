/*
 * Request body for querying the backups of one device, carrying only the device id as a nullable
 * Long.
 */
package com.prirarix.simplevlan.api.dto.backup.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("查询设备备份")
public class QueryBackupsIn {
    @ApiModelProperty(value = "设备id")
    private Long deviceId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
