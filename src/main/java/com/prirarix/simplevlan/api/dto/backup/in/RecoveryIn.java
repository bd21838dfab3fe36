/*
 * Request body for restoring a backup; it carries only the backup id, passed through its getter
 * and setter unchanged.
 */
package com.prirarix.simplevlan.api.dto.backup.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("恢复备份")
public class RecoveryIn {
    @ApiModelProperty(value = "备份id")
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
