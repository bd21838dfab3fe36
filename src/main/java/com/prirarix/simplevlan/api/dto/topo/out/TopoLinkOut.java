/*
 * Carries one topology link between two nodes as an API response bean, with Swagger annotations
 * documenting each field. Each end of the link has its own node id, interface index, interface
 * name and availability flag, so the source and destination fields come in parallel sets. Nothing
 * here is computed: every value is set from outside through the setters and read back unchanged.
 */
package com.prirarix.simplevlan.api.dto.topo.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "topo连接信息")
public class TopoLinkOut {
    @ApiModelProperty(value = "连接id", example = "111")
    private Long id;
    @ApiModelProperty(value = "连接标签", example = "")
    private String label;
    /**
     * Documented as taking the widths 1, 2, 3 or 4, but the setter stores any Integer, including
     * null, without checking that range.
     */
    @ApiModelProperty(value = "线宽1，2，3，4", example = "1")
    private Integer bandWidth;
    /**
     * Together with srcIfIndex, srcIfDesc and srcIfAvailable, this fixes the source end of the
     * link. The dst fields mirror it for the other end.
     */
    @ApiModelProperty(value = "源节点id", example = "11")
    private Long srcTopoNodeId;
    @ApiModelProperty(value = "源节点接口index", example = "3")
    private Integer srcIfIndex;
    @ApiModelProperty(value = "目标节点id", example = "22")
    private Long dstTopoNodeId;
    @ApiModelProperty(value = "目标节点端口index", example = "5")
    private Integer dstIfIndex;
    /**
     * Its Swagger example is text marking the field as not enabled, so it documents no real value.
     */
    @ApiModelProperty(value = "所属子网的id", example = "未启用该字段")
    private Long subnetId;
    @ApiModelProperty(value = "是否用户定位", example = "true")
    private Boolean userDefined;
    /**
     * Held as a Long rather than a dotted string like TopoNodeOut.ip, and documented as optional
     * and not enabled.
     */
    @ApiModelProperty(value = "上联节点的ip，可空", example = "未启用该字段")
    private Long upTopoNodeIp;
    @ApiModelProperty(value = "源接口是否可用", example = "true")
    private Boolean srcIfAvailable;
    @ApiModelProperty(value = "目标接口是否可用", example = "true")
    private Boolean dstIfAvailable;
    @ApiModelProperty(value = "源接口名称", example = "Gi6/5")
    private String srcIfDesc;
    /**
     * The field and its accessors use the prefix dest rather than dst. A serializer that reads
     * bean properties therefore exposes destIfDesc, not dstIfDesc.
     */
    @ApiModelProperty(value = "目标接口名称", example = "Gi6/12")
    private String destIfDesc;

    /**
     * Every accessor passes its field through unchanged. Since every field is a boxed type, a
     * field never set reads back as null, and no default is applied.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(Integer bandWidth) {
        this.bandWidth = bandWidth;
    }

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

    public Long getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(Long subnetId) {
        this.subnetId = subnetId;
    }

    public Boolean getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(Boolean userDefined) {
        this.userDefined = userDefined;
    }

    public Long getUpTopoNodeIp() {
        return upTopoNodeIp;
    }

    public void setUpTopoNodeIp(Long upTopoNodeIp) {
        this.upTopoNodeIp = upTopoNodeIp;
    }

    public Boolean getSrcIfAvailable() {
        return srcIfAvailable;
    }

    public void setSrcIfAvailable(Boolean srcIfAvailable) {
        this.srcIfAvailable = srcIfAvailable;
    }

    public Boolean getDstIfAvailable() {
        return dstIfAvailable;
    }

    public void setDstIfAvailable(Boolean dstIfAvailable) {
        this.dstIfAvailable = dstIfAvailable;
    }

    public String getSrcIfDesc() {
        return srcIfDesc;
    }

    public void setSrcIfDesc(String srcIfDesc) {
        this.srcIfDesc = srcIfDesc;
    }

    public String getDestIfDesc() {
        return destIfDesc;
    }

    public void setDestIfDesc(String destIfDesc) {
        this.destIfDesc = destIfDesc;
    }
}
