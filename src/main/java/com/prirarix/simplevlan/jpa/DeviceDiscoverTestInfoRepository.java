/*
 * Spring Data repository for DeviceDiscoverTestInfo entities, offering only the inherited CRUD,
 * paging and sorting by Long id.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceDiscoverTestInfo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceDiscoverTestInfoRepository extends JpaRepository<DeviceDiscoverTestInfo,Long> {
}
