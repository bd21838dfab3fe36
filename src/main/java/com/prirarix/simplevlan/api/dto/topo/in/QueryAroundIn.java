/*
 * Carries one required node id naming the device whose surrounding topology nodes and links are
 * queried; it stays null if omitted.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("查询设备周围的topo node、link")
public class QueryAroundIn {

    @ApiModelProperty(value = "设备id",required=true,example="1")
    Long nodeId;

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }
}
