/*
 * Spring Data repository for DeviceFdbTable rows, adding a bulk delete of one device's entries.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceFdbTable;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceFdbTableRepository extends JpaRepository<DeviceFdbTable,Long> {

    /**
     * Returns the number of rows removed, zero when the device had none.
     */
    int deleteByDeviceId(Long deviceId);

}
