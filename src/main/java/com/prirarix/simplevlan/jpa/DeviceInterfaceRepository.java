/*
 * Spring Data repository for DeviceInterface rows, looked up one at a time or listed and cleared
 * per device.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceInterface;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceInterfaceRepository extends JpaRepository<DeviceInterface,Long>{

    /**
     * Assumes at most one interface per device and ifIndex: several matches throw, none gives
     * null.
     */
    public DeviceInterface findByDeviceIdAndIfIndex(Long deviceId,
                                                    Integer ifIndex);

    /**
     * Returns nothing, so callers can't tell how many interfaces were removed; needs a read-write
     * transaction.
     */
    public void deleteByDeviceId(Long deviceId);

    public List<DeviceInterface> findByDeviceId(Long deviceId);
}
