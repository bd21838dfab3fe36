/*
 * Template for reaching a device over Telnet or SSH, with the isSsh flag choosing which. It
 * carries a user name, a password and an enable password, plus a name, an id and a creation time.
 * Like the SNMP template, the annotations document that a null id means add and a non-null id
 * means update.
 */
package com.prirarix.simplevlan.api.dto.syscfg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

@ApiModel("telnet-ssh，模板信息")
public class SysCfgTelnetTmplDto {

    @ApiModelProperty(value = "模板id（提交的时候id空为添加,id不空为更新）",allowEmptyValue = true,example = "1")
    private Long id;
    @ApiModelProperty(value = "模板名称",allowEmptyValue = false,example = "核心的telnet模板")
    private String name;
    /**
     * User name and both passwords are marked as allowed empty, so a template can be saved without
     * credentials.
     */
    @ApiModelProperty(value = "用户名称",allowEmptyValue = true,example = "acmenet")
    private String userName;

    @ApiModelProperty(value = "密码",allowEmptyValue = true,example = "acmenet")
    private String password;

    /**
     * Separate password, held as its own string apart from the login password.
     */
    @ApiModelProperty(value = "enable密码",allowEmptyValue = true,example = "acmenet")
    private String superPassword;

    @ApiModelProperty(value = "创建时间(提交的时候不需要)",allowEmptyValue = true,example = "1535614571000")
    private Timestamp createTime;

    /**
     * Boxed Boolean, so it may be null when a client omits it, leaving neither Telnet nor SSH
     * chosen here. The getIsSsh and setIsSsh pair makes the bean property name isSsh.
     */
    @ApiModelProperty(value = "true：ssh模板，false：telnet模板",allowEmptyValue = false,example = "false")
    private Boolean isSsh;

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

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Boolean getIsSsh() {
        return isSsh;
    }

    /**
     * The parameter is named ssh, so it does not shadow the field and no "this." is needed.
     */
    public void setIsSsh(Boolean ssh) {
        isSsh = ssh;
    }
}
