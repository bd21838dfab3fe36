/*
 * Keeps one saved configuration text per row, linked to a device by its id and stamped with a
 * creation time. Nothing here makes deviceId unique, so a device may have any number of such rows.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * 设备配置备份表
 * 
 */
@Entity
public class DeviceCfgBackup implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Long deviceId;
	@Lob
	private String configText;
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

	public interface Columns {
		static final String ID = "id";
		static final String DEVICE_ID = "device_id";
		static final String CONFIG_TEXT = "config_text";
		static final String CREATE_TIME = "create_time";
	}

}
