/*
 * Request body identifying a single user by id.
 */
package com.prirarix.simplevlan.api.dto.user.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("用户")
public class SysUserIn {
    @ApiModelProperty(value = "用户id")
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
