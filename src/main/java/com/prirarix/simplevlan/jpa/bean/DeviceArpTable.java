/*
 * Stores one ARP entry per row, tying a device id and interface index to a physical address and a
 * network address. It is a bare JPA entity with a database-generated key, field-based mapping and
 * a Columns interface that spells each field name in snake_case.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceArpTable implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Long deviceId;
	private Integer ifIndex;
	private String physAddress;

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

	public String getPhysAddress() {
		return physAddress;
	}

	public void setPhysAddress(String physAddress) {
		this.physAddress = physAddress;
	}

	public String getNetAddress() {
		return netAddress;
	}

	public void setNetAddress(String netAddress) {
		this.netAddress = netAddress;
	}

	/**
	 * Declared after its accessors; JPA field access does not depend on declaration order, so this
	 * field is mapped like the others.
	 */
	private String netAddress;

	public interface Columns {
		static final String ID = "id";
		static final String DEVICE_ID = "device_id";
		static final String IF_INDEX = "if_index";
		static final String PHYS_ADDRESS = "phys_address";
		static final String NET_ADDRESS = "net_address";
	}
}
