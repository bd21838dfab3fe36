/*
 * JPA entity for one stored set of remote-login settings: an account name, two passwords, an SSH
 * flag with its port, version, authentication type and timeout, and a creation time. It only holds
 * values. The persistence provider and callers read and write it through the getters and setters.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;
import java.sql.Timestamp;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class SysCfgTelnetTmpl implements Serializable {
    /**
     * IDENTITY leaves the id to the database, so it is null until the entity is first persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String userName;

    private String password;

    private String superPassword;

    /**
     * Boxed, like the other non-string fields, so null stands for a value that was never set
     * rather than for false or 0.
     */
    private Boolean isSsh;

    /**
     * Nothing in the entity fills this in, so the caller sets it before saving.
     */
    private Timestamp createTime;

    private String authType;

    private Integer port;

    private String sshVersion;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSuperPassword() {
        return superPassword;
    }

    public void setSuperPassword(String superPassword) {
        this.superPassword = superPassword;
    }

    public Boolean getIsSsh() {
        return isSsh;
    }

    public void setIsSsh(Boolean isSsh) {
        this.isSsh = isSsh;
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

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getSshVersion() {
        return sshVersion;
    }

    public void setSshVersion(String sshVersion) {
        this.sshVersion = sshVersion;
    }

    public Integer getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }
}
