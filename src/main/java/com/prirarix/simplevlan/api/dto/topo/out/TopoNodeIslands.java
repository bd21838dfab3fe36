/*
 * Groups topology nodes into one island and names one of them as the island's main node, for an
 * API response.
 */
package com.prirarix.simplevlan.api.dto.topo.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(value = "孤岛信息")
public class TopoNodeIslands {
    /**
     * Starts as an empty list, so getNodes returns a non-null list until setNodes replaces it,
     * possibly with null.
     */
    @ApiModelProperty(value = "孤岛节点群列表")
    List<TopoNodeOut> nodes = new ArrayList<>();

    /**
     * Stays null until setMainNode is called. The class never checks that it is one of nodes.
     */
    @ApiModelProperty(value = "孤岛节点群主节点")
    TopoNodeOut mainNode;

    public List<TopoNodeOut> getNodes() {
        return nodes;
    }

    public void setNodes(List<TopoNodeOut> nodes) {
        this.nodes = nodes;
    }

    public TopoNodeOut getMainNode() {
        return mainNode;
    }

    public void setMainNode(TopoNodeOut mainNode) {
        this.mainNode = mainNode;
    }
}
