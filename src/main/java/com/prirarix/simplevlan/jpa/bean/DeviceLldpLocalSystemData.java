/*
 * Keeps the LLDP identity a device reports about itself: chassis id, its subtype and the system
 * name, keyed by device id. The same chassisId, chassisIdSubtype and sysName fields also appear in
 * DeviceLldpRemTable, so the values here line up with what neighbours record.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 本地系统数据
 * 
 */
@Entity
public class DeviceLldpLocalSystemData implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Nothing here makes deviceId unique, so one device can end up with several rows unless
	 * writers remove old ones first.
	 */
	private Long deviceId;
	private String chassisIdSubtype;
	private String chassisId;
	private String sysName;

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

	public String getChassisIdSubtype() {
		return chassisIdSubtype;
	}

	public void setChassisIdSubtype(String chassisIdSubtype) {
		this.chassisIdSubtype = chassisIdSubtype;
	}

	public String getChassisId() {
		return chassisId;
	}

	public void setChassisId(String chassisId) {
		this.chassisId = chassisId;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public interface Columns {
		static final String ID = "id";
		static final String DEVICE_ID = "device_id";
		static final String CHASSIS_ID_SUBTYPE = "chassis_id_subtype";
		static final String CHASSIS_ID = "chassis_id";
		static final String SYS_NAME = "sys_name";
	}

}
