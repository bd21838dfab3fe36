/*
 * Spring Data repository for DeviceCfgBackup rows, adding a listing of every backup stored for one
 * device.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceCfgBackup;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceCfgBackupRepository extends JpaRepository<DeviceCfgBackup,Long> {

    /**
     * Returns an empty list rather than null when the device has no backups.
     */
    List<DeviceCfgBackup> findByDeviceId(Long deviceId);
}
