/*
 * Request body for deleting topology links, given as a list of link ids; the setter keeps the
 * caller's list reference rather than a copy.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("删除链路")
public class RemoveLinkIn {
    @ApiModelProperty(value = "链路id列表")
    private List<Long> linkIds;

    public List<Long> getLinkIds() {
        return linkIds;
    }

    public void setLinkIds(List<Long> linkIds) {
        this.linkIds = linkIds;
    }
}
