/*
 * Spring Data repository for DeviceLldpRemTable rows, adding a per-device bulk delete.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceLldpRemTable;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceLldpRemTableRepository extends JpaRepository<DeviceLldpRemTable,Long> {
    /**
     * Returns the count of removed rows; must run in a read-write transaction.
     */
    public int deleteByDeviceId(Long deviceId);
}
