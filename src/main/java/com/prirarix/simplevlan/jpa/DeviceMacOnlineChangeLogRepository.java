/*
 * Spring Data repository for DeviceMacOnlineChangeLog entities, exposing only the inherited CRUD,
 * paging and sorting by id.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceMacOnlineChangeLog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceMacOnlineChangeLogRepository extends JpaRepository<DeviceMacOnlineChangeLog,Long> {
}
