/*
 * JPA entity for an SNMP access template: read and write community strings, SNMP version, security
 * level with authentication and privacy types, port, retry count and timeout. Discovery loads
 * every template when a scan starts, fails if none exist, and indexes them by id.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import java.sql.Timestamp;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class SysCfgSnmpTmpl implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    /**
     * The community strings are kept as plain string columns in the entity.
     */
    private String readCommunity;

    private String writeCommunity;

    private Timestamp createTime;

    /**
     * authType, privacyType and securityLevel are free strings; their accepted values are not
     * constrained in this class.
     */
    private String authType;

    private String privacyType;

    private String securityLevel;

    /**
     * version is a string rather than a number, so its format is whatever the writer stored.
     */
    private String version;

    /**
     * port, retryCount and timeOut are boxed Integers and may be null; the unit of timeOut is not
     * stated in this class.
     */
    private Integer port;

    private Integer retryCount;

    private Integer timeOut;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReadCommunity() {
        return readCommunity;
    }

    public void setReadCommunity(String readCommunity) {
        this.readCommunity = readCommunity;
    }

    public String getWriteCommunity() {
        return writeCommunity;
    }

    public void setWriteCommunity(String writeCommunity) {
        this.writeCommunity = writeCommunity;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(String privacyType) {
        this.privacyType = privacyType;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Integer getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }
}
