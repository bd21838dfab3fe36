/*
 * Request body identifying one Telnet template by id for an operation on it.
 */
package com.prirarix.simplevlan.api.dto.syscfg.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("telnet模板操作")
public class TelnetTmplActIn {
    @ApiModelProperty(value = "模板id")
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
