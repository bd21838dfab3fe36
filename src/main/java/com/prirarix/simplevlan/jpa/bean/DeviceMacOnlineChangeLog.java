/*
 * Logs one MAC address sighting per row: the MAC, the upstream device IP, name, port number, port
 * name and alias, the VLAN, when it was added and removed, a state code and a source string. Rows
 * copy device and port names as text instead of referring to DeviceBaseInfo or DeviceInterface. A
 * log row therefore keeps its values even if those tables change later.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 在线MAC变更记录表
 * 
 */
@Entity
public class DeviceMacOnlineChangeLog implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String pcMac;
	private String upIp;
	private Integer upPort;
	private String upDeviceName;
	private String upPortName;
	private String upPortAlias;
	private Integer vlanId;
	/**
	 * Both times are java.util.Date and nullable, so a row can exist with an add time and no
	 * removal time set.
	 */
	private Date addTime;
	private Date removeTime;
	/**
	 * state is an Integer code and macSource a free string. Neither has its allowed values defined
	 * in this class, and getState() returns null on rows where it was never set.
	 */
	private Integer state;
	private String macSource;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPcMac() {
		return pcMac;
	}

	public void setPcMac(String pcMac) {
		this.pcMac = pcMac;
	}

	public String getUpIp() {
		return upIp;
	}

	public void setUpIp(String upIp) {
		this.upIp = upIp;
	}

	public Integer getUpPort() {
		return upPort;
	}

	public void setUpPort(Integer upPort) {
		this.upPort = upPort;
	}

	public String getUpDeviceName() {
		return upDeviceName;
	}

	public void setUpDeviceName(String upDeviceName) {
		this.upDeviceName = upDeviceName;
	}

	public String getUpPortName() {
		return upPortName;
	}

	public void setUpPortName(String upPortName) {
		this.upPortName = upPortName;
	}

	public String getUpPortAlias() {
		return upPortAlias;
	}

	public void setUpPortAlias(String upPortAlias) {
		this.upPortAlias = upPortAlias;
	}

	public Integer getVlanId() {
		return vlanId;
	}

	public void setVlanId(Integer vlanId) {
		this.vlanId = vlanId;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Date getRemoveTime() {
		return removeTime;
	}

	public void setRemoveTime(Date removeTime) {
		this.removeTime = removeTime;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getMacSource() {
		return macSource;
	}

	public void setMacSource(String macSource) {
		this.macSource = macSource;
	}

	public interface Columns {
		static final String ID = "id";
		static final String PC_MAC = "pc_mac";
		static final String UP_IP = "up_ip";
		static final String UP_PORT = "up_port";
		static final String UP_DEVICE_NAME = "up_device_name";
		static final String UP_PORT_NAME = "up_port_name";
		static final String UP_PORT_ALIAS = "up_port_alias";
		static final String VLAN_ID = "vlan_id";
		static final String ADD_TIME = "add_time";
		static final String REMOVE_TIME = "remove_time";
		static final String STATE = "state";
		static final String MAC_SOURCE = "mac_source";
	}

}
