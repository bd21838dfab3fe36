/*
 * Paged query for operation logs: to the paging fields inherited from BasePageIn it adds a
 * keyword, a time window bounded by beginTime and endTime, and a state filter.
 */
package com.prirarix.simplevlan.api.dto.syscfg.in;

import com.prirarix.simplevlan.framework.dto.BasePageIn;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

@ApiModel("查询操作日志")
public class QueryOperateLogsIn extends BasePageIn {
    @ApiModelProperty(value = "关键字")
    private String keyWord;

    /**
     * beginTime and endTime are java.sql.Timestamp values, so they carry both date and time, and
     * either may be null.
     */
    @ApiModelProperty(value = "开始时间")
    private Timestamp beginTime;

    @ApiModelProperty(value = "结束时间")
    private Timestamp endTime;

    /**
     * state is an Integer, so it is null when the caller leaves it out.
     */
    @ApiModelProperty(value = "状态")
    private Integer state;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Timestamp getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Timestamp beginTime) {
        this.beginTime = beginTime;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
