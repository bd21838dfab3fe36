/*
 * Request body naming one IP address, held as a plain string, whose SNMP reachability is to be
 * checked.
 */
package com.prirarix.simplevlan.api.dto.device.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("检测ip的snmp是否可达")
public class CheckIpSnmpReachAbleIn {
    @ApiModelProperty(value = "设备ip")
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
