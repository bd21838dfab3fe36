/*
 * Request holding the topo node ids whose links are queried; the list starts empty, so an instance
 * whose setter is never called yields no ids rather than null.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel("查询topo节点相关的topo链接")
public class QueryTopoLinkByNodesIn {

    @ApiModelProperty(value = "topo节点id列表",example = "[11,22,33]")
    List<Long> nodeIds=new ArrayList<>();


    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Long> getNodeIds() {
        return nodeIds;
    }

    public void setNodeIds(List<Long> nodeIds) {
        this.nodeIds = nodeIds;
    }
}
