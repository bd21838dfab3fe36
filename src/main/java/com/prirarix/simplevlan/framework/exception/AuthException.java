package com.prirarix.simplevlan.framework.exception;

/**
 * 未登陆或登陆超时
 */
public class AuthException extends RuntimeException {
}
