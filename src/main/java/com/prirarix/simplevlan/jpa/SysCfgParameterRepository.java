/*
 * Spring Data repository for system parameters, read and deleted by their code.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysCfgParameter;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysCfgParameterRepository extends JpaRepository<SysCfgParameter,Long> {

    /**
     * Top1 returns one parameter even when a code repeats, and null when the code is absent.
     */
    public SysCfgParameter getTop1ByCode(String code);

    /**
     * Deletes every row with that code; must run in a read-write transaction.
     */
    public void deleteByCode(String code);

}
