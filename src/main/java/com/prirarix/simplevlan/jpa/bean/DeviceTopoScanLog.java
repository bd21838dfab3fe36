/*
 * Records one entry of a topology scan's log as a JPA entity. An entry holds when it was written,
 * the message text, a numeric log type, a progress value, a count of addresses still waiting to be
 * scanned and a count of devices found. The database assigns the id on insert, and the Columns
 * interface gives the snake_case spelling of all seven field names.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceTopoScanLog implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Not set automatically by this class, so the caller must fill it before saving, or the row is
     * stored with a null time.
     */
    private Timestamp createTime;

    private String log;

    private Integer logType;

    /**
     * A Double with no range check, so whatever scale the caller uses is stored as given.
     */
    private Double process;

    private Integer waitScanIpNum;

    private Integer foundDeviceNum;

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

    public interface Columns {
        public static final String ID = "id";
        public static final String CREATE_TIME = "create_time";
        public static final String LOG = "log";
        public static final String LOG_TYPE = "log_type";
        public static final String PROCESS = "process";
        public static final String WAIT_SCAN_IP_NUM = "wait_scan_ip_num";
        public static final String FOUND_DEVICE_NUM = "found_device_num";

    }
}
