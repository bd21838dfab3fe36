/*
 * Position update for one topology node: the node id with its new x and y coordinates, all boxed,
 * so any of them may arrive as null.
 */
package com.prirarix.simplevlan.api.dto.topo.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("topo节点位置")
public class UpdateTopoNodePositionInfo {
    @ApiModelProperty(value = "节点id")
    private Long id;

    /**
     * Coordinates are whole numbers, so a fractional position sent by a client cannot be held
     * here.
     */
    @ApiModelProperty(value = "x坐标")
    private Integer x;

    @ApiModelProperty(value = "y坐标")
    private Integer y;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }
}
