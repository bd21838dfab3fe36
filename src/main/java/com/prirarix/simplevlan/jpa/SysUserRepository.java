/*
 * Spring Data repository for system users, looked up by id or by login name.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.SysUser;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SysUserRepository extends JpaRepository<SysUser,Long>{
    public SysUser getById(Long id);

    /**
     * Single result: null for an unknown name, an exception if a login name repeats.
     */
    public SysUser getByLoginName(String loginName);
}
