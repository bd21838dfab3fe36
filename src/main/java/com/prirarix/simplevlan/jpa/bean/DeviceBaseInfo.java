/*
 * Records one network device per row: its IP address, sysObjectId, name, type, vendor and model
 * id, the sysServices value, whether SNMP and Telnet were reachable, the ids of the SNMP and
 * Telnet templates, and whether it is a core device. Other rows are referred to only through plain
 * Long fields such as snmpTmplId and deviceModelId. No JPA relationship is declared, so loading a
 * device never loads the referenced rows, and this class adds no foreign-key check.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceBaseInfo implements Serializable {

	/**
	 * The key is generated by the database on insert (IDENTITY), so getId() returns null on a
	 * device that has not yet been persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String ip;
	private String sysObjectId;
	private String name;
	/**
	 * java.sql.Timestamp maps directly to a SQL timestamp column without any further annotation.
	 */
	private Timestamp createTime;
	private String deviceType;
	private Integer sysServices;
	/**
	 * The flags are Boolean wrappers, so null means never set, and a test such as if
	 * (getSnmpConnective()) throws NullPointerException on such a row.
	 */
	private Boolean snmpConnective;
	private Boolean telnetConnective;
	private Long snmpTmplId;
	private Long telnetTmplId;
	private Boolean isCore;
	private Long deviceModelId;
	private String vendor;

	/**
	 * Snake_case spellings of all fourteen fields; no annotation ties them to the mapping, so they
	 * must be kept in step with the fields by hand.
	 */
	public interface Columns {
		static final String ID = "id";
		static final String IP = "ip";
		static final String SYS_OBJECT_ID = "sys_object_id";
		static final String NAME = "name";
		static final String CREATE_TIME = "create_time";
		static final String DEVICE_TYPE = "device_type";
		static final String SYS_SERVICES = "sys_services";
		static final String SNMP_CONNECTIVE = "snmp_connective";
		static final String TELNET_CONNECTIVE = "telnet_connective";
		static final String SNMP_TMPL_ID = "snmp_tmpl_id";
		static final String TELNET_TMPL_ID = "telnet_tmpl_id";
		static final String IS_CORE = "is_core";
		static final String DEVICE_MODEL_ID = "device_model_id";
		static final String VENDOR = "vendor";
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getSysObjectId() {
		return sysObjectId;
	}

	public void setSysObjectId(String sysObjectId) {
		this.sysObjectId = sysObjectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public Integer getSysServices() {
		return sysServices;
	}

	public void setSysServices(Integer sysServices) {
		this.sysServices = sysServices;
	}

	public Boolean getSnmpConnective() {
		return snmpConnective;
	}

	public void setSnmpConnective(Boolean snmpConnective) {
		this.snmpConnective = snmpConnective;
	}

	public Boolean getTelnetConnective() {
		return telnetConnective;
	}

	public void setTelnetConnective(Boolean telnetConnective) {
		this.telnetConnective = telnetConnective;
	}

	public Long getSnmpTmplId() {
		return snmpTmplId;
	}

	public void setSnmpTmplId(Long snmpTmplId) {
		this.snmpTmplId = snmpTmplId;
	}

	public Long getTelnetTmplId() {
		return telnetTmplId;
	}

	public void setTelnetTmplId(Long telnetTmplId) {
		this.telnetTmplId = telnetTmplId;
	}

	public Boolean getIsCore() {
		return isCore;
	}

	public void setIsCore(Boolean isCore) {
		this.isCore = isCore;
	}

	public Long getDeviceModelId() {
		return deviceModelId;
	}

	public void setDeviceModelId(Long deviceModelId) {
		this.deviceModelId = deviceModelId;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

}
