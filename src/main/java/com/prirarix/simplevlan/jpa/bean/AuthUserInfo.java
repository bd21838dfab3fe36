/*
 * Maps one database row per account, holding that account's current IP, MAC, VLAN id and
 * authentication state together with creation and update times. It is a plain JPA entity that the
 * persistence provider fills and reads field by field, and the nested Columns interface gives a
 * snake_case string constant for every field name.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 认证用户存量信息表
 * 
 */
@Entity
public class AuthUserInfo implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String account;
	private String userName;
	private String curIp;
	private String curMac;
	/**
	 * Integer rather than int, so a row with no VLAN or state reads back as null, and unboxing
	 * getCurVlanId() or getCurAuthState() into an int on such a row throws NullPointerException.
	 */
	private Integer curVlanId;
	private Date createTime;
	private Integer curAuthState;
	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCurIp() {
		return curIp;
	}

	public void setCurIp(String curIp) {
		this.curIp = curIp;
	}

	public String getCurMac() {
		return curMac;
	}

	public void setCurMac(String curMac) {
		this.curMac = curMac;
	}

	public Integer getCurVlanId() {
		return curVlanId;
	}

	public void setCurVlanId(Integer curVlanId) {
		this.curVlanId = curVlanId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCurAuthState() {
		return curAuthState;
	}

	public void setCurAuthState(Integer curAuthState) {
		this.curAuthState = curAuthState;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The constants are not linked to the fields by any annotation, so renaming a field leaves its
	 * constant unchanged unless it is edited by hand.
	 */
	public interface Columns {
		static final String ID = "id";
		static final String ACCOUNT = "account";
		static final String USER_NAME = "user_name";
		static final String CUR_IP = "cur_ip";
		static final String CUR_MAC = "cur_mac";
		static final String CUR_VLAN_ID = "cur_vlan_id";
		static final String CREATE_TIME = "create_time";
		static final String CUR_AUTH_STATE = "cur_auth_state";
		static final String UPDATE_TIME = "update_time";
	}

}
