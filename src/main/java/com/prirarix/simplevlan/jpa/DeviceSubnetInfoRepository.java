/*
 * Spring Data repository for DeviceSubnetInfo entities with only the inherited CRUD operations.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceSubnetInfo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceSubnetInfoRepository extends JpaRepository<DeviceSubnetInfo,Long> {
}
