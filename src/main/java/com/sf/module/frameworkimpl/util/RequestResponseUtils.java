package com.sf.module.frameworkimpl.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers on servlet requests and responses.
 */
public final class RequestResponseUtils {

	private RequestResponseUtils() {
	}

	/**
	 * The client's address: the X-Forwarded-For header set by a proxy, else the remote address.
	 */
	public static String getIpAddr(HttpServletRequest request) {
		// A proxy chain puts several comma-separated addresses here; the header is returned whole,
		// not split.
		String ip = request.getHeader("X-Forwarded-For");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		return ip;
	}
}
