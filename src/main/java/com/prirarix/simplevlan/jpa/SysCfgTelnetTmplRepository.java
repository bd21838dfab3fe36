/*
 * Spring Data repository for SysCfgTelnetTmpl entities with only the inherited CRUD operations.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysCfgTelnetTmplRepository extends JpaRepository<SysCfgTelnetTmpl,Long> {
}
