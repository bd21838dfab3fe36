/*
 * Base response shape holding a status code and a message. Both default to 200 and the success
 * text, and subclasses add a data field.
 */
package com.prirarix.simplevlan.framework.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("基础返回结构")
public class BaseOut {

    /**
     * 200 正常
     * 403 登陆问题
     * 500 后台代码异常
     * 501 通用业务异常
     * 10000以上 具体业务异常代码
     */
    @ApiModelProperty(value = "执行状态码，200正常，403登陆问题，500后台代码异常，501通用业务异常，10000以上具体业务异常代码", example = "200")
    int code = 200;

    @ApiModelProperty(value = "提示信息", example = "操作成功")
    String msg = "操作成功";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Resets both fields to the success values and returns this for chaining. Calling it after an
     * error code was set discards that error.
     */
    public BaseOut setDefaultSuccess() {
        this.code = 200;
        this.msg = "操作成功";
        return this;
    }
}
