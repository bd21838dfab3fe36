/*
 * Spring Data repository for DeviceLldpLocalSystemData rows, adding a bulk delete of one device's
 * rows.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceLldpLocalSystemData;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceLldpLocalSystemDataRepository extends JpaRepository<DeviceLldpLocalSystemData,Long> {
    /**
     * Returns how many rows were removed, zero if the device had none.
     */
    public int deleteByDeviceId(Long deviceId);
}
