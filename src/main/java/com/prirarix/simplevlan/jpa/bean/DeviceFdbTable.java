/*
 * Holds one forwarding-database entry per row: for a device id, a learned address, the port number
 * it was seen on and a status string. It is a plain JPA entity with a database-generated key, no
 * relations and a Columns interface of snake_case names.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * MAC表
 * 
 */
@Entity
public class DeviceFdbTable implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Long deviceId;
	private String fdbAddress;
	/**
	 * An Integer port number, not a reference to a DeviceInterface row; no mapping links the two.
	 */
	private Integer fdbPort;
	private String fdbStatus;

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

	public String getFdbAddress() {
		return fdbAddress;
	}

	public void setFdbAddress(String fdbAddress) {
		this.fdbAddress = fdbAddress;
	}

	public Integer getFdbPort() {
		return fdbPort;
	}

	public void setFdbPort(Integer fdbPort) {
		this.fdbPort = fdbPort;
	}

	public String getFdbStatus() {
		return fdbStatus;
	}

	public void setFdbStatus(String fdbStatus) {
		this.fdbStatus = fdbStatus;
	}

	public interface Columns {
		static final String ID = "id";
		static final String DEVICE_ID = "device_id";
		static final String FDB_ADDRESS = "fdb_address";
		static final String FDB_PORT = "fdb_port";
		static final String FDB_STATUS = "fdb_status";
	}

}
