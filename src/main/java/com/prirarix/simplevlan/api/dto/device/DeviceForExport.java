/*
 * Recursive tree node used when exporting device topology. Each node holds a device, its
 * interfaces, its depth, and three maps keyed by interface index: the downstream device node, VLAN
 * text, and an uplink flag.
 */
package com.prirarix.simplevlan.api.dto.device;

import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceForExport {
    DeviceBaseInfo device;//当前设备,用来换行展示
    /**
     * Starts null, unlike the maps below, until setIfs is called.
     */
    List<DeviceInterface> ifs;//设备接口列表
    /**
     * Child nodes keyed by interface index, so instances of this same type nest to form the tree
     * below this device.
     */
    Map<Integer, DeviceForExport> ifDevices = new HashMap<>();//设备接口的下级设备,key-index
    Map<Integer, String> ifVlan= new HashMap<>();//设备接口上vlan信息,key-index,双击下是下级设备的接口vlan
    Map<Integer, Boolean> upIfs = new HashMap<>();//设备的up接口，key-index,单击以及上行是本设备分接口vlan
    /**
     * Depth of this node in the tree; a new node reads 0 until setLevel is called.
     */
    int level;//当前所在层级

    public DeviceBaseInfo getDevice() {
        return device;
    }

    public void setDevice(DeviceBaseInfo device) {
        this.device = device;
    }

    public Map<Integer, DeviceForExport> getIfDevices() {
        return ifDevices;
    }

    public void setIfDevices(Map<Integer, DeviceForExport> ifDevices) {
        this.ifDevices = ifDevices;
    }

    public Map<Integer, String> getIfVlan() {
        return ifVlan;
    }

    public void setIfVlan(Map<Integer, String> ifVlan) {
        this.ifVlan = ifVlan;
    }

    public Map<Integer, Boolean> getUpIfs() {
        return upIfs;
    }

    public void setUpIfs(Map<Integer, Boolean> upIfs) {
        this.upIfs = upIfs;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<DeviceInterface> getIfs() {
        return ifs;
    }

    public void setIfs(List<DeviceInterface> ifs) {
        this.ifs = ifs;
    }
}
