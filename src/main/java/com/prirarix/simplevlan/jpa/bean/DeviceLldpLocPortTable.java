/*
 * Stores one LLDP local port entry per row for a device: the port id, its subtype and the local
 * port number. The entity is flat, with a database-generated key and a snake_case Columns list.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 本地LOCAL端列表
 * 
 */
@Entity
public class DeviceLldpLocPortTable implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Long deviceId;
	private String portIdSubtype;
	private String portId;
	/**
	 * DeviceLldpRemTable rows carry the same localPortNum, so a neighbour row can be joined to its
	 * local port by deviceId plus localPortNum; no mapping enforces that link.
	 */
	private Integer localPortNum;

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

	public interface Columns {
		static final String ID = "id";
		static final String DEVICE_ID = "device_id";
		static final String PORT_ID_SUBTYPE = "port_id_subtype";
		static final String PORT_ID = "port_id";
		static final String LOCAL_PORT_NUM = "local_port_num";
	}

}
