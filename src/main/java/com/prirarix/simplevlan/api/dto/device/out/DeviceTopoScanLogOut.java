/*
 * One log entry from device discovery or topology scanning. It records when the entry was made,
 * its message text, which of the two scans produced it, and a progress value.
 */
package com.prirarix.simplevlan.api.dto.device.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

@ApiModel("topo发现日志")
public class DeviceTopoScanLogOut {


    @ApiModelProperty(value = "日志id", example = "33")
    private Long id;

    @ApiModelProperty(value = "创建时间", example = "1535614571000")
    private Timestamp createTime;


    @ApiModelProperty(value = "日志内容", example = "初始化topo扫描全局基础数据")
    private String log;

    /**
     * Per the description, 1 marks a device-discovery entry and 2 a topology-discovery entry; the
     * value is stored as a plain Integer.
     */
    @ApiModelProperty(value = "日志类型，1-设备发现，2-topo发现", example = "1")
    private Integer logType;


    /**
     * Progress is a Double, for example 88.5, so it can hold a fraction, unlike the Integer
     * progress fields of DeviceTopoScanProcessOut.
     */
    @ApiModelProperty(value = "日志进度", example = "88.5")
    private Double process;



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public Integer getLogType() {
        return logType;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public Double getProcess() {
        return process;
    }

    public void setProcess(Double process) {
        this.process = process;
    }
}
