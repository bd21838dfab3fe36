/*
 * Wraps a list of UpdateTopoNodePositionInfo entries for a position update. Unlike the other list
 * requests, nodes has no default and stays null until set.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("更topo左边位置-输入")
public class UpdateTopoNodePositionIn {

    //node节点信息列表
    @ApiModelProperty(value = "node节点信息列表",allowEmptyValue = false)
    List<UpdateTopoNodePositionInfo> nodes;

    public List<UpdateTopoNodePositionInfo> getNodes() {
        return nodes;
    }

    public void setNodes(List<UpdateTopoNodePositionInfo> nodes) {
        this.nodes = nodes;
    }
}
