/*
 * Request body for searching device nodes by one keyword that, per its model annotation, is
 * matched against the name or the IP.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("查询设备节点")
public class QueryDeviceNodeIn {
    @ApiModelProperty(value = "关键字（名称或ip）")
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
