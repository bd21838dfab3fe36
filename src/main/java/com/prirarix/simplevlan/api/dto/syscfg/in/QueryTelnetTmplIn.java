/*
 * Filter for listing templates, holding only an isSsh flag; the field is boxed, so it is null when
 * the client omits it.
 */
package com.prirarix.simplevlan.api.dto.syscfg.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("查詢telnet模板列表")
public class QueryTelnetTmplIn {

    @ApiModelProperty(value = "是否查詢Ssh",example = "true")
    Boolean isSsh;

    public Boolean getIsSsh() {
        return isSsh;
    }

    /**
     * Assigns the field directly, since the parameter name ssh differs from it.
     */
    public void setIsSsh(Boolean ssh) {
        isSsh = ssh;
    }
}
