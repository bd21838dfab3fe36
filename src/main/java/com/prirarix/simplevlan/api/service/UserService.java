/*
 * Manages system users through SysUserRepository, with every method running in a transaction: it
 * reads a user into a DTO, checks login credentials, updates profile fields and changes the
 * password. Stored passwords are compared as the MD5 hex digest of the login name followed by the
 * plain password, so login and both password steps must keep that exact concatenation. Login
 * records the user id in the HTTP session, while modifyPassword acts on the id returned by
 * Context.getUserId(). Lookup and password failures are thrown as BSSException with codes from
 * AllStaticCodeMsgs.
 */
package com.prirarix.simplevlan.api.service;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.dto.user.SysUserDto;
import com.prirarix.simplevlan.api.dto.user.in.LoginIn;
import com.prirarix.simplevlan.api.dto.user.in.ModifyPassword;
import com.prirarix.simplevlan.api.dto.user.in.SysUserIn;
import com.prirarix.simplevlan.framework.Context;
import com.prirarix.simplevlan.framework.GlobalStaticValue;
import com.prirarix.simplevlan.framework.dto.BaseObjOut;
import com.prirarix.simplevlan.framework.dto.BaseOut;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.jpa.SysUserRepository;
import com.prirarix.simplevlan.jpa.bean.SysUser;

import javax.transaction.Transactional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

/***
 * 用户管理
 */
@Transactional
@Service
public class UserService {
    @Autowired
    SysUserRepository sysUserRepository;

    /**
     * Copies every same-named property of the stored entity into a fresh SysUserDto and returns it
     * as the data of a BaseObjOut.
     */
    public BaseObjOut<SysUserDto> getSysUserInfo(SysUserIn request) {
        BaseObjOut<SysUserDto> out = new BaseObjOut<SysUserDto>();
        SysUser u = sysUserRepository.getById(request.getId());
        SysUserDto user = new SysUserDto();
        BeanUtils.copyProperties(u, user);
        out.setData(user);
        return out;
    }

    public BaseOut login(LoginIn request) {
        SysUser user = sysUserRepository.getByLoginName(request.getLoginName());
        if (user == null) {
            throw new BSSException(AllStaticCodeMsgs.SYS_USER_NOT_FIND);
        }
        // The login name is prefixed to the password before hashing: login name admin with
        // password pw hashes the bytes of adminpw.
        String pp = DigestUtils.md5DigestAsHex((user.getLoginName() + request.getPassword()).getBytes());
        if (!user.getPassword().equals(pp)) {
            throw new BSSException(AllStaticCodeMsgs.SYS_USER_PASSWORD_ERR);
        }
        // The id is stored as a String, not a number, under GlobalStaticValue.USER_ID.
        Context.getRequest().getSession().setAttribute(GlobalStaticValue.USER_ID, String.valueOf(user.getId()));
        return new BaseOut().setDefaultSuccess();
    }

    /**
     * 更新用户信息
     * @param request
     */
    public void modifyUserInfo(SysUserDto request) {
        SysUser u = sysUserRepository.getById(request.getId());
        if (u == null) {
            throw new BSSException(AllStaticCodeMsgs.SYS_USER_NOT_FIND);
        }
        // Spring's copyProperties copies every matching property, nulls included, so a field left
        // null in the request overwrites the stored value.
        BeanUtils.copyProperties(request, u);
        sysUserRepository.save(u);
    }

    public void modifyPassword(ModifyPassword request) {
        SysUser u = sysUserRepository.getById(Context.getUserId());
        if (u == null) {
            throw new BSSException(AllStaticCodeMsgs.SYS_USER_NOT_FIND);
        }
        String pp = DigestUtils.md5DigestAsHex((u.getLoginName() + request.getOldPassword()).getBytes());
        if (u.getPassword().equals(pp)) {
            // The new hash keeps the same login-name prefix, so the login check still matches it.
            String newPp = DigestUtils.md5DigestAsHex((u.getLoginName() + request.getNewPassword()).getBytes());
            u.setPassword(newPp);
            sysUserRepository.save(u);
        } else {
            throw new BSSException(AllStaticCodeMsgs.SYS_USER_PASSWORD_ERR);
        }
    }

    public static void main(String[] args) {
        String pp = DigestUtils.md5DigestAsHex(("aaa").getBytes());
        System.out.println(pp);

    }
}
