/*
 * Request to add one topology link between two nodes, each end given by a topo node id and an
 * interface index. All four fields are boxed and stay null if not sent.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("添加一条topo链路")
public class AddLinkIn {

    /**
     * Only this field is marked required in the annotation; the others only disallow empty values
     * in the documentation.
     */
    @ApiModelProperty(value = "源节点id",required = true,allowEmptyValue = false,example = "11")
    private Long srcTopoNodeId;
    /**
     * Interface index on the source node, paired with srcTopoNodeId to name the link's source end.
     */
    @ApiModelProperty(value = "源节点接口index",allowEmptyValue = false,example="3")
    private Integer srcIfIndex;
    @ApiModelProperty(value = "目标节点id",allowEmptyValue = false,example = "22")
    private Long dstTopoNodeId;
    /**
     * Interface index on the target node, paired with dstTopoNodeId for the other end.
     */
    @ApiModelProperty(value = "目标节点接口index",allowEmptyValue = false,example = "5")
    private Integer dstIfIndex;

    public Long getSrcTopoNodeId() {
        return srcTopoNodeId;
    }

    public void setSrcTopoNodeId(Long srcTopoNodeId) {
        this.srcTopoNodeId = srcTopoNodeId;
    }

    public Integer getSrcIfIndex() {
        return srcIfIndex;
    }

    public void setSrcIfIndex(Integer srcIfIndex) {
        this.srcIfIndex = srcIfIndex;
    }

    public Long getDstTopoNodeId() {
        return dstTopoNodeId;
    }

    public void setDstTopoNodeId(Long dstTopoNodeId) {
        this.dstTopoNodeId = dstTopoNodeId;
    }

    public Integer getDstIfIndex() {
        return dstIfIndex;
    }

    public void setDstIfIndex(Integer dstIfIndex) {
        this.dstIfIndex = dstIfIndex;
    }
}
