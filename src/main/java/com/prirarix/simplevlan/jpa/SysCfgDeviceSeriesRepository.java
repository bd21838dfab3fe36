/*
 * Spring Data repository for device series, adding a batch fetch by a list of ids.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceSeries;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysCfgDeviceSeriesRepository extends JpaRepository<SysCfgDeviceSeries,Long> {
    /**
     * Ids that match no row just leave no element, so the result may be shorter than the input.
     */
    public List<SysCfgDeviceSeries> findByIdIn(List<Long> ids);
}
