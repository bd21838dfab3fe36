/*
 * Lists the LLDP neighbours seen by a device, one per row: the neighbour's chassis id and port id
 * with their subtypes, its system name, and the local port number on which it was seen. Its fields
 * mirror DeviceLldpLocalSystemData and DeviceLldpLocPortTable. A row can therefore be matched to a
 * local port through deviceId and localPortNum, and to another device's identity through
 * chassisId, with no JPA relation doing it.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 邻居列表
 * 
 */
@Entity
public class DeviceLldpRemTable implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Long deviceId;
	/**
	 * Each id is stored beside its subtype string, and this class does no conversion between id
	 * formats, so comparisons should match subtype as well as value.
	 */
	private String chassisIdSubtype;
	private String chassisId;
	private String portIdSubtype;
	private String portId;
	private Integer localPortNum;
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

	public String getPortIdSubtype() {
		return portIdSubtype;
	}

	public void setPortIdSubtype(String portIdSubtype) {
		this.portIdSubtype = portIdSubtype;
	}

	public String getPortId() {
		return portId;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public Integer getLocalPortNum() {
		return localPortNum;
	}

	public void setLocalPortNum(Integer localPortNum) {
		this.localPortNum = localPortNum;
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
		static final String PORT_ID_SUBTYPE = "port_id_subtype";
		static final String PORT_ID = "port_id";
		static final String LOCAL_PORT_NUM = "local_port_num";
		static final String SYS_NAME = "sys_name";
	}

}
