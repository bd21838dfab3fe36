/*
 * Request body for deleting devices, identified by a list of topology node ids rather than device
 * ids; the setter stores the list reference as given.
 */
package com.prirarix.simplevlan.api.dto.device.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("删除设备")
public class RemoveDeviceIn {
    @ApiModelProperty(value = "节点id列表")
    private List<Long> nodeIds;

    public List<Long> getNodeIds() {
        return nodeIds;
    }

    public void setNodeIds(List<Long> nodeIds) {
        this.nodeIds = nodeIds;
    }
}
