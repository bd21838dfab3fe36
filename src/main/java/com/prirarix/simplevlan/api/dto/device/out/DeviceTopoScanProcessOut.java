/*
 * Progress snapshot for device discovery and topology scanning. It holds two whole-number progress
 * values, the number of IPs waiting to be scanned, the number of devices found, and a list of
 * DeviceTopoScanLogOut entries.
 */
package com.prirarix.simplevlan.api.dto.device.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel("设备发现，topo扫描进度信息")
public class DeviceTopoScanProcessOut {

    /**
     * Both progress values and both counts start at 0, so a fresh snapshot reports no progress
     * instead of nulls.
     */
    private Integer deviceScanProcess=0;//设备进度

    private Integer topoScanProcess=0;//topo进度


    /**
     * Number of IPs still queued for scanning, for example 1000.
     */
    @ApiModelProperty(value = "等待扫描ip数量",example = "1000")
    private Integer waitScanIpNum=0;

    @ApiModelProperty(value = "已经扫描到的设备数量",example = "666")
    private Integer foundDeviceNum=0;



    /**
     * Starts as an empty list; setLogs stores whatever list it is given, null included.
     */
    @ApiModelProperty("日志列表")
    List<DeviceTopoScanLogOut> logs=new ArrayList<>();




    public Integer getWaitScanIpNum() {
        return waitScanIpNum;
    }

    public void setWaitScanIpNum(Integer waitScanIpNum) {
        this.waitScanIpNum = waitScanIpNum;
    }

    public Integer getFoundDeviceNum() {
        return foundDeviceNum;
    }

    public void setFoundDeviceNum(Integer foundDeviceNum) {
        this.foundDeviceNum = foundDeviceNum;
    }

    public List<DeviceTopoScanLogOut> getLogs() {
        return logs;
    }

    public void setLogs(List<DeviceTopoScanLogOut> logs) {
        this.logs = logs;
    }

    public Integer getDeviceScanProcess() {
        return deviceScanProcess;
    }

    public void setDeviceScanProcess(Integer deviceScanProcess) {
        this.deviceScanProcess = deviceScanProcess;
    }

    public Integer getTopoScanProcess() {
        return topoScanProcess;
    }

    public void setTopoScanProcess(Integer topoScanProcess) {
        this.topoScanProcess = topoScanProcess;
    }
}
