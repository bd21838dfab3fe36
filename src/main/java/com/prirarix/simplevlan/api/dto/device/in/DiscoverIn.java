/*
 * Input for starting device discovery: a flag for pushing SNMP settings to unknown devices, and an
 * optional seed IP.
 */
package com.prirarix.simplevlan.api.dto.device.in;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "设备发现入参")
public class DiscoverIn {

    /**
     * Has no default, so it is null unless supplied.
     */
    @ApiModelProperty(value = "是否未未知设备下发snmp",example = "false")
    private Boolean autoSetSnmp;

    /**
     * May be left null; the description says the seed IP was already saved when its SNMP
     * reachability was tested.
     */
    @ApiModelProperty(value = "ip,可以不传，再测试设种子ip是否snmp可达就已经保存过种子ip了",example = "172.29.12.35",required = false)
    private String ip;

    public Boolean getAutoSetSnmp() {
        return autoSetSnmp;
    }

    public void setAutoSetSnmp(Boolean autoSetSnmp) {
        this.autoSetSnmp = autoSetSnmp;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
