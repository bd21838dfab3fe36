/*
 * Spring Data repository for device models, adding a batch fetch by a list of ids.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceModels;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysCfgDeviceModelsRepository extends JpaRepository<SysCfgDeviceModels,Long> {
    /**
     * Ids with no matching row simply contribute no element to the result.
     */
    List<SysCfgDeviceModels> findByIdIn(List<Long> ids);

}
