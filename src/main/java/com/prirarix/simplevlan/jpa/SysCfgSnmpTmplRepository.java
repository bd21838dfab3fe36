/*
 * Spring Data repository for SysCfgSnmpTmpl entities with only the inherited CRUD operations.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysCfgSnmpTmplRepository extends JpaRepository<SysCfgSnmpTmpl,Long> {
}
