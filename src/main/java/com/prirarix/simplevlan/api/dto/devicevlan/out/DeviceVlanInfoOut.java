/*
 * Response object describing the VLAN setup of one device interface: a record id, the owning
 * device id, the interface index and name, a VLAN type string and a VLAN id. Each field has a
 * plain getter and setter, so serializers and Swagger read it as a bean. Every field is a boxed
 * type, so any of them stays null until set.
 */
package com.prirarix.simplevlan.api.dto.devicevlan.out;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("设备接口vlan信息")
public class DeviceVlanInfoOut {

    /**
     * Record id of this row, separate from deviceId; the id field and its accessors sit above the
     * other fields.
     */
    @ApiModelProperty(value = "表id",example = "11")
    private Long id;
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    //设备id
    @ApiModelProperty(value = "设备id",example = "22")
    private Long deviceId;
    //接口序号
    @ApiModelProperty(value = "接口序号",example = "5")
    private Integer ifIndex;
    //vlan类型
    @ApiModelProperty(value = "vlan类型",example = "access")
    private String ifVlanType;
    //接口名称
    @ApiModelProperty(value = "接口名称",example = "Gi6/3")
    private String ifName;
    //vlanId
    @ApiModelProperty(value = "vlanid",example="1")
    private Integer vlanId;


    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getIfIndex() {
        return ifIndex;
    }

    /**
     * Stores the index as given, with no link to ifName checked here.
     */
    public void setIfIndex(Integer ifIndex) {
        this.ifIndex = ifIndex;
    }

    public String getIfVlanType() {
        return ifVlanType;
    }

    public void setIfVlanType(String ifVlanType) {
        this.ifVlanType = ifVlanType;
    }

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }
}
