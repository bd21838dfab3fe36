/*
 * Spring Data repository for SysOperateLog entities with only the inherited CRUD operations.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysOperateLog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysOperateLogRepository extends JpaRepository<SysOperateLog,Long> {
}
