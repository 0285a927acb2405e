/*
 * Runs the parent CAS ticket validation and, whether it succeeds or fails, queues one login record
 * in the shared UserLogBuffer. The record holds the user name, the result, the client IP and a
 * message.
 */
package com.sf.module.frameworkimpl.cas;

import com.sf.integration.cas.filter.AsuraValidateTicketCallback;
import com.sf.integration.cas.filter.ValidateAttribute;
import com.sf.integration.cas.filter.error.DynamicPasswordError;
import com.sf.integration.cas.filter.error.UserNotFoundError;
import com.sf.module.frameworkimpl.biz.UserLogBuffer;
import com.sf.module.frameworkimpl.domain.IUserLogConst;
import com.sf.module.frameworkimpl.domain.UserLog;
import com.sf.module.frameworkimpl.util.RequestResponseUtils;

import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class LoggedValidateTicketCallback extends AsuraValidateTicketCallback {
	private UserLogBuffer userLogBuffer = UserLogBuffer.getInstance();
	
    public boolean onSuccessfulValidation(HttpServletRequest req,HttpServletResponse resp,String userName,Locale locale,ValidateAttribute attribute) throws UserNotFoundError, DynamicPasswordError {
       // Stays false if the parent throws, so any exception is recorded as a failed login.
       boolean rs = false;
       // Base message. A success or user-not-found suffix is appended below, and any other
       // exception leaves it unchanged.
       String content = "用户通过CAS登录/跳转到系统";
       try {
           rs = super.onSuccessfulValidation(req, resp, userName, locale, attribute);
           content += "成功。";
           return rs;
       } catch(UserNotFoundError x) {
           content += "，发生错误：用户未找到。";
           throw x;
       } finally {
	       UserLog userLog = new UserLog();
	       userLog.setLogTm(Calendar.getInstance().getTime());
	       userLog.setUsername(userName);
	       userLog.setLogType(IUserLogConst.LOG_TYPE_LOGIN); //系统用户登陆退出
	       userLog.setOperationType(IUserLogConst.OPT_TYPE_LOGIN); //登陆
	       userLog.setOperationResult(rs ? IUserLogConst.OPT_RESULT_SUCCESS : IUserLogConst.OPT_RESULT_FAILED);
	       String ip = RequestResponseUtils.getIpAddr(req);
	       if(StringUtils.isNotEmpty(ip)){
	    	   // Keeps the value at 120 characters at most. For example, a 130-character value
	    	   // becomes its first 117 characters plus "...", which is 120.
	    	   ip = ip.length() > 120 ? ip.substring(0, 117) + "..." : ip;
	    	   userLog.setIpAddress(ip);
	       }
	       userLog.setContent(content);
	       // Only queued here. Writing to storage happens elsewhere, outside the request.
	       userLogBuffer.offer(userLog);//加入到缓冲区
       }
    }

}
