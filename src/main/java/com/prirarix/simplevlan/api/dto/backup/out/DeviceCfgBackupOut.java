/*
 * Response record for one stored configuration backup. It pairs the backup row id and the owning
 * device id with the captured configuration text and the time the backup was taken.
 */
package com.prirarix.simplevlan.api.dto.backup.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

@ApiModel("设备备份信息")
public class DeviceCfgBackupOut {


    @ApiModelProperty(value = "备份表id", example = "33")
    private Long id;

    @ApiModelProperty(value = "所属设备", example = "22")
    private Long deviceId;

    /**
     * Raw configuration text captured from the device; the example shows the start of a
     * configuration dump.
     */
    @ApiModelProperty(value = "备份内容", example = "Building configuration... Current configuration : 2344 bytes")
    private String configText;

    /**
     * The example gives the time as a millisecond count, the same value Timestamp.getTime()
     * returns.
     */
    @ApiModelProperty(value = "备份时间", example = "1535614571000")
    private Timestamp createTime;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getConfigText() {
        return configText;
    }

    public void setConfigText(String configText) {
        this.configText = configText;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
