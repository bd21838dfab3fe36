/*
 * Deprecated user endpoints under /user-stop for reading user info, logging in and out, and
 * changing user details or the password. Most handlers pass the JSON body to UserService, while
 * logout works on the HTTP session directly.
 */
package com.prirarix.simplevlan.api.ctrl;

import com.prirarix.simplevlan.api.dto.user.SysUserDto;
import com.prirarix.simplevlan.api.dto.user.in.LoginIn;
import com.prirarix.simplevlan.api.dto.user.in.ModifyPassword;
import com.prirarix.simplevlan.api.dto.user.in.SysUserIn;
import com.prirarix.simplevlan.api.service.UserService;
import com.prirarix.simplevlan.framework.Context;
import com.prirarix.simplevlan.framework.GlobalStaticValue;
import com.prirarix.simplevlan.framework.dto.BaseObjOut;
import com.prirarix.simplevlan.framework.dto.BaseOut;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@ResponseBody
@RestController
@RequestMapping("/user-stop")
@Deprecated
@Api(value = "用户相关", description = "用户相关的api")
public class UserStopController {

    @Autowired
    UserService userService;

    @ApiOperation("获取用户基本信息")
    @PostMapping("/getSysUserInfo")
    public BaseObjOut<SysUserDto> getSysUserInfo(@RequestBody SysUserIn request) {
        // The service builds the whole response object, and it is returned unchanged.
        return userService.getSysUserInfo(request);
    }

    @ApiOperation("管理员登陆")
    @PostMapping("/login")
    public BaseOut login(@RequestBody LoginIn request) {
        // Login status and message come entirely from the service's response, which reaches the
        // client as is.
        return userService.login(request);
    }

    @ApiOperation("注销")
    @PostMapping("/logout")
    public BaseOut logout() {
        // Logout removes only the user id attribute; the session stays alive and keeps any other
        // attributes. getSession() creates a session if the request has none, so logout also
        // succeeds without a prior login.
        Context.getRequest().getSession().removeAttribute(GlobalStaticValue.USER_ID);
        return new BaseOut().setDefaultSuccess();
    }

    @ApiOperation("修改用户信息")
    @PostMapping("/modifyUserInfo")
    public BaseOut modifyUserInfo(@RequestBody SysUserDto request) {
        userService.modifyUserInfo(request);
        return new BaseOut().setDefaultSuccess();
    }

    @ApiOperation("修改密码")
    @PostMapping("/modifyPassword")
    public BaseOut modifyPassword(@RequestBody ModifyPassword request) {
        // Success is reported only when modifyPassword returns without throwing.
        userService.modifyPassword(request);
        return new BaseOut().setDefaultSuccess();
    }

}
