/*
 * Shared key names and the set of API paths that skip authentication, currently only login.
 */
package com.prirarix.simplevlan.framework;

import java.util.HashMap;
import java.util.Map;

public class GlobalStaticValue {
	public static final String USER_ID = "user_id";
	public static final String SEED_IP = "seed_ip";
	/**
	 * The double-brace initializer creates an anonymous HashMap subclass, hence the serial
	 * warning.
	 */
	@SuppressWarnings("serial")
	public static final Map<String ,Boolean> NO_AUTH_API_MAP = new HashMap<String, Boolean>(){{
		this.put("/syscfg/login", true);
	}};
}
