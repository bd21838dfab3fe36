/*
 * Keeps the current request, response and user id per thread; init must run on the handling thread
 * first, or the getters return null.
 */
package com.prirarix.simplevlan.framework;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Context {
	
	private static ThreadLocal<HttpServletRequest> t_request = new ThreadLocal<>();
	private static ThreadLocal<HttpServletResponse> t_response = new ThreadLocal<>();
	private static ThreadLocal<Long> t_userId = new ThreadLocal<>();
	
	/**init context*/
	public static void init(HttpServletRequest request,HttpServletResponse response,Long userId) {
		t_request.set(request);
		t_response.set(response);
		t_userId.set(userId);
	}
	
	/**
	 * Null on any thread where init was not called, such as the threads DeviceTopoInfoService
	 * starts.
	 */
	public static Long getUserId() {
		return t_userId.get();
	}
	public static HttpServletRequest getRequest() {
		return t_request.get();
	}
	public static HttpServletResponse getResponse() {
		return t_response.get();
	}
}
