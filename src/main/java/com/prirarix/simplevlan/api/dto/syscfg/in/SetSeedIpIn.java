/*
 * Carries one seed IP address as a string. The annotation marks it required, but the class itself
 * checks neither presence nor format.
 */
package com.prirarix.simplevlan.api.dto.syscfg.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("设置种子ip")
public class SetSeedIpIn {

    @ApiModelProperty(value = "种子ip",example = "172.29.12.1",required = true)
    String seedIp;

    public String getSeedIp() {
        return seedIp;
    }

    public void setSeedIp(String seedIp) {
        this.seedIp = seedIp;
    }
}
