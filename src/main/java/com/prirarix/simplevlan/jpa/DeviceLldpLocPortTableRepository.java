/*
 * Spring Data repository for DeviceLldpLocPortTable rows, adding a per-device bulk delete.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceLldpLocPortTable;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceLldpLocPortTableRepository extends JpaRepository<DeviceLldpLocPortTable,Long> {

    /**
     * Returns the count of removed rows; must run in a read-write transaction.
     */
    public int deleteByDeviceId(Long deviceId);
}
