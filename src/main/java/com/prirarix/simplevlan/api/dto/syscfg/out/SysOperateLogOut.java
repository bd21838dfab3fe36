/*
 * Response object describing one operation log entry: its id, title, content, the login IP it came
 * from, its creation time and its state, each exposed through a plain getter and setter pair.
 */
package com.prirarix.simplevlan.api.dto.syscfg.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

@ApiModel("操作日志")
public class SysOperateLogOut {
    @ApiModelProperty(value = "日志id")
    private Long id;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "内容")
    private String content;

    /**
     * loginIp is the IP address recorded at login, kept as a string.
     */
    @ApiModelProperty(value = "登录ip")
    private String loginIp;

    /**
     * createTime is a java.sql.Timestamp and so holds both date and time of day.
     */
    @ApiModelProperty(value = "创建时间")
    private Timestamp createTime;

    /**
     * state is an Integer code whose meanings are not defined in this class.
     */
    @ApiModelProperty(value = "状态")
    private Integer state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
