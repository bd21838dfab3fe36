/*
 * SNMP template used both for submitting and for listing: id, name, read and write community
 * strings and a creation time. The annotations document that a null id means add and a non-null id
 * means update. They also document that createTime is not needed on submit.
 */
package com.prirarix.simplevlan.api.dto.syscfg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

@ApiModel("snmp模板信息")
public class SysCfgSnmpTmplDto {

    /**
     * Clients editing a template must send its existing id back, since the annotation ties the
     * add-or-update choice to whether this is null.
     */
    @ApiModelProperty(value = "模板id，（提交的时候，id空为添加,id不空为更新）",allowEmptyValue = true,example = "1")
    private Long id;
    @ApiModelProperty(value = "模板名称",allowEmptyValue = false,example = "核心的snmp模板")
    private String name;
    /**
     * Community strings are stored and returned as plain strings, with no check beyond the
     * documented non-empty rule.
     */
    @ApiModelProperty(value = "读团体字",allowEmptyValue = false,example = "acmenet")
    private String readCommunity;
    @ApiModelProperty(value = "写团体字",allowEmptyValue = false,example = "public")
    private String writeCommunity;

    /**
     * Held as java.sql.Timestamp; the annotation marks it as not needed when submitting.
     */
    @ApiModelProperty(value = "创建时间(提交的时候，不需要)",allowEmptyValue = false,example="1535614571000")
    private Timestamp createTime;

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

    /**
     * Stores the given Timestamp reference as is.
     */
    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }


}
