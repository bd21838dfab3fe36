/*
 * Spring Data repository for topology nodes keyed by device id, with batch lookup and batch delete
 * over lists of device ids.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceTopoNode;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceTopoNodeRepository extends JpaRepository<DeviceTopoNode,Long> {

    public void deleteByDeviceIdIn(List<Long> deviceIds);

    /**
     * Returns one node even if a device has several, or null if it has none.
     */
    public DeviceTopoNode getTop1ByDeviceId(Long deviceId);

    public List<DeviceTopoNode> findByDeviceIdIn(List<Long> deviceIds);
}
