/*
 * Spring Data repository for DeviceRouteTable rows, adding a per-device bulk delete.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceRouteTable;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceRouteTableRepository extends JpaRepository<DeviceRouteTable,Long> {
    /**
     * Returns no count and must run in a read-write transaction.
     */
    public void deleteByDeviceId(Long deviceId);
}
