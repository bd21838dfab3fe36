/*
 * Spring Data repository for topology scan logs, finding the latest log of a type or the logs
 * after a given id.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceTopoScanLog;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceTopoScanLogRepository extends JpaRepository<DeviceTopoScanLog,Long> {
    /**
     * Sorts by id descending and keeps the first row, so it yields the highest-id log of that
     * type, or null.
     */
    public DeviceTopoScanLog findTop1ByLogTypeOrderByIdDesc(Integer logType);

    /**
     * The comparison is strict: id 10 returns logs 11 and up, never 10 itself.
     */
    public List<DeviceTopoScanLog> findByIdGreaterThan(Long id);
}
