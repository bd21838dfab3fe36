/*
 * Spring Data repository for the device tree, listing the children of a parent id and finding the
 * entry for one device.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceTreeRela;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface  DeviceTreeRelaRepository extends JpaRepository<DeviceTreeRela,Long> {

    public List<DeviceTreeRela> findByPid(Long pid);

    /**
     * Single result: null when the device has no entry, an exception when it has several.
     */
    public DeviceTreeRela findByDeviceId(Long deviceId);
}
