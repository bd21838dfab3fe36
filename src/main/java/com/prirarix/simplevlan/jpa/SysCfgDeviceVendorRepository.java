/*
 * Spring Data repository for device vendors, adding a batch fetch by a list of ids.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceVendor;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysCfgDeviceVendorRepository extends JpaRepository<SysCfgDeviceVendor,Long> {
    /**
     * Unmatched ids are simply missing from the returned list.
     */
    List<SysCfgDeviceVendor> findByIdIn(List<Long> ids);
}
