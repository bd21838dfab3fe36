/*
 * Request body for checking a template name, carrying the template id together with the name to
 * check; both fields are nullable and are not validated in this class.
 */
package com.prirarix.simplevlan.api.dto.syscfg.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("检测模板名称")
public class CheckSnmpTelnetNameIn {
    @ApiModelProperty(value = "模板id")
    private Long id;

    @ApiModelProperty(value = "模板名称")
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
