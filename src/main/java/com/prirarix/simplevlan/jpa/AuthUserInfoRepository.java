/*
 * Spring Data repository for AuthUserInfo entities, exposing only the inherited CRUD, paging and
 * sorting by Long id.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.AuthUserInfo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AuthUserInfoRepository extends JpaRepository<AuthUserInfo,Long> {

}
