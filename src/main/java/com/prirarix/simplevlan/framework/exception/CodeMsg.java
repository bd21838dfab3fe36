/*
 * Pair of a numeric status code and a message describing a business error, fixed once constructed.
 */
package com.prirarix.simplevlan.framework.exception;

/**
 * 业务异常的状态码和提示信息
 */
public class CodeMsg {

    /**
     * code and msg are set only by the constructors; there are no setters.
     */
    private int code;

    private String msg;

    public CodeMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 通用业务异常（501）
     */
    public CodeMsg(String msg) {
        this(501, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
