/*
 * Records the VLAN setting of one device interface per row: the device id and interface index, the
 * interface name, a VLAN type string, a single VLAN id and a string of VLANs that are not allowed.
 * The entity keeps these as flat values with a database-generated key, so relating a row to its
 * DeviceInterface means matching deviceId and ifIndex in queries.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 接口VLAN存量信息表
 * 
 */
@Entity
public class DeviceInterfaceVlanInfo implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Long deviceId;
	private Integer ifIndex;
	private String ifVlanType;
	private String ifName;
	/**
	 * vlanId holds one VLAN number, while notAllowedVlan is free text whose format this class
	 * neither parses nor checks.
	 */
	private Integer vlanId;
	private String notAllowedVlan;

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

	public Integer getIfIndex() {
		return ifIndex;
	}

	public void setIfIndex(Integer ifIndex) {
		this.ifIndex = ifIndex;
	}

	public String getIfVlanType() {
		return ifVlanType;
	}

	public void setIfVlanType(String ifVlanType) {
		this.ifVlanType = ifVlanType;
	}

	public String getIfName() {
		return ifName;
	}

	public void setIfName(String ifName) {
		this.ifName = ifName;
	}

	public Integer getVlanId() {
		return vlanId;
	}

	public void setVlanId(Integer vlanId) {
		this.vlanId = vlanId;
	}

	public String getNotAllowedVlan() {
		return notAllowedVlan;
	}

	public void setNotAllowedVlan(String notAllowedVlan) {
		this.notAllowedVlan = notAllowedVlan;
	}

	public interface Columns {
		static final String ID = "id";
		static final String DEVICE_ID = "device_id";
		static final String IF_INDEX = "if_index";
		static final String IF_VLAN_TYPE = "if_vlan_type";
		static final String IF_NAME = "if_name";
		static final String VLAN_ID = "vlan_id";
		static final String NOT_ALLOWED_VLAN = "not_allowed_vlan";
	}

}
