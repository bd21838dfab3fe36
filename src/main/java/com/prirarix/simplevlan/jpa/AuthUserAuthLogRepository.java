/*
 * Spring Data repository for AuthUserAuthLog entities, with inherited CRUD, paging and sorting by
 * Long id.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.AuthUserAuthLog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AuthUserAuthLogRepository extends JpaRepository<AuthUserAuthLog,Long> {
}
