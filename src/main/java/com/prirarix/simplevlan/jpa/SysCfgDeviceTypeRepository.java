/*
 * Spring Data repository for SysCfgDeviceType entities with only the inherited CRUD operations.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceType;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysCfgDeviceTypeRepository extends JpaRepository<SysCfgDeviceType,Long> {
}
