/*
 * Describes one interface of a device per row: index, name, description, type, MAC, administrative
 * and operational status as strings, a port number, and a PoE flag and status. Rows are grouped
 * only by the plain deviceId value, and toString gives a short summary of the identifying fields.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 接口表
 * 
 */
@Entity
public class DeviceInterface implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * deviceId and ifIndex are the same pair that the ARP and interface VLAN rows in this package
	 * carry, but no constraint here keeps the pair unique per device.
	 */
	private Long deviceId;
	private String adminStatus;
	private String ifDescr;
	private Integer ifIndex;
	private String ifType;
	private String mac;
	private String ifName;
	private String operStatus;
	private Integer port;
	/**
	 * poe is a nullable Boolean and poeStatus an Integer whose codes are not defined in this
	 * class; both read back as null when unset.
	 */
	private Boolean poe;
	private Integer poeStatus;	
	
	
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

	public String getAdminStatus() {
		return adminStatus;
	}

	public void setAdminStatus(String adminStatus) {
		this.adminStatus = adminStatus;
	}

	public String getIfDescr() {
		return ifDescr;
	}

	public void setIfDescr(String ifDescr) {
		this.ifDescr = ifDescr;
	}

	public Integer getIfIndex() {
		return ifIndex;
	}

	public void setIfIndex(Integer ifIndex) {
		this.ifIndex = ifIndex;
	}

	public String getIfType() {
		return ifType;
	}

	public void setIfType(String ifType) {
		this.ifType = ifType;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIfName() {
		return ifName;
	}

	public void setIfName(String ifName) {
		this.ifName = ifName;
	}

	public String getOperStatus() {
		return operStatus;
	}

	public void setOperStatus(String operStatus) {
		this.operStatus = operStatus;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Boolean getPoe() {
		return poe;
	}

	public void setPoe(Boolean poe) {
		this.poe = poe;
	}

	public Integer getPoeStatus() {
		return poeStatus;
	}

	public void setPoeStatus(Integer poeStatus) {
		this.poeStatus = poeStatus;
	}

	/**
	 * Prints only deviceId, ifDescr, ifIndex, ifType and mac, and string concatenation turns null
	 * fields into the text null; for example, deviceId 3, ifIndex 10 and no MAC give
	 * "DeviceInterface [deviceId=3, ifDescr=..., ifIndex=10, ifType=..., mac=null]".
	 */
	@Override
	public String toString() {
		return "DeviceInterface [deviceId="
				+ deviceId + ", ifDescr=" + ifDescr + ", ifIndex=" + ifIndex + ", ifType=" + ifType + ", mac=" + mac + "]";
	}

	public interface Columns {
		static final String ID = "id";
		static final String DEVICE_ID = "device_id";
		static final String ADMIN_STATUS = "admin_status";
		static final String IF_DESCR = "if_descr";
		static final String IF_INDEX = "if_index";
		static final String IF_TYPE = "if_type";
		static final String MAC = "mac";
		static final String IF_NAME = "if_name";
		static final String OPER_STATUS = "oper_status";
		static final String PORT = "port";
		static final String POE = "poe";
		static final String POE_STATUS = "poe_status";
	}

}
