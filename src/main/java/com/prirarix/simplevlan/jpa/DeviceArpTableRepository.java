/*
 * Spring Data repository for DeviceArpTable rows, adding a bulk delete of one device's entries.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceArpTable;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceArpTableRepository extends JpaRepository<DeviceArpTable,Long> {

    /**
     * Derived delete: loads the matching rows and removes each one, returning how many went; must
     * run in a read-write transaction.
     */
    int deleteByDeviceId(Long deviceId);
}
