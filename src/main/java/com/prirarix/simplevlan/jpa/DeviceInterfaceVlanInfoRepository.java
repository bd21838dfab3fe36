/*
 * Spring Data repository for per-interface VLAN data of devices, offering a per-device listing, a
 * first-match lookup by ifIndex and a bulk delete.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceInterfaceVlanInfo;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceInterfaceVlanInfoRepository extends JpaRepository<DeviceInterfaceVlanInfo,Long> {

    /**
     * The annotation gives this derived delete, which removes rows one by one through the
     * EntityManager, a transaction even when the caller opened none.
     */
    @Transactional
    public void deleteByDeviceId(Long deviceId);

    /**
     * Top1 tolerates duplicate device and ifIndex rows by returning just one of them, or null when
     * there is none.
     */
    public DeviceInterfaceVlanInfo findTop1ByDeviceIdAndIfIndex(Long deviceId,
                                                                   Integer ifIndex);

    public List<DeviceInterfaceVlanInfo> findByDeviceId(Long deviceId);
}
