/*
 * Request body for polling topology scan progress; lastId is the id of the last log entry the
 * caller has already received.
 */
package com.prirarix.simplevlan.api.dto.device.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("扫描进度查询")
public class DeviceTopoScanProcessIn {
    @ApiModelProperty(value = "上次日志最后id")
    private Long lastId;

    public Long getLastId() {
        return lastId;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }
}
