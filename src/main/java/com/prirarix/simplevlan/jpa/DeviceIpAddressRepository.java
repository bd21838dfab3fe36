/*
 * Spring Data repository for device IP addresses: finds every row holding an IP and clears a
 * device's rows.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceIpAddressRepository extends JpaRepository<DeviceIpAddress,Long> {

    /**
     * Returns a list because the same IP may be stored on several rows.
     */
    public List<DeviceIpAddress> findByIp(String ip);

    public void deleteByDeviceId(Long deviceId);
}
