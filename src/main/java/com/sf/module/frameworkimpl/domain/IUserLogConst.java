package com.sf.module.frameworkimpl.domain;

/**
 * Codes for user log records. LOG_TYPE values and OPT_TYPE values are separate ranges, so the same
 * number means different things depending on the field it fills.
 */
public interface IUserLogConst {
	/** 日志记录类型: 登录 */
	public static final short LOG_TYPE_LOGIN = 1;
	/** 日志记录类型: 用户管理 */
	public static final short LOG_TYPE_USER_MGR = 2;
	/** 日志记录类型: 角色管理 */
	public static final short LOG_TYPE_ROLE_MGR = 3;
	/** 日志记录类型: 权限 */
	public static final short LOG_TYPE_ACCREDIT = 4;

	/** 操作类型 : 登录 */
	public static final short OPT_TYPE_LOGIN = 1;
	/** 操作类型: 激活用户 */
	public static final short OPT_TYPE_ACTIVE = 2;
	/** 操作类型: 注销用户 */
	public static final short OPT_TYPE_DEACTIVE = 3;
	/**
	 * Edit operation. Code 6 is not defined, so the codes are not contiguous.
	 */
	public static final short OPT_TYPE_EDIT = 4;
	/** 操作类型: 角色分配 */
	public static final short OPT_TYPE_ROLE_ASSIGN = 5;
	/** 操作类型: 密码修改 */
	public static final short OPT_TYPE_PWD_CHG = 7;

	/** 操作结果: 失败 */
	public static final short OPT_RESULT_FAILED = 0;
	/** 操作结果: 成功 */
	public static final short OPT_RESULT_SUCCESS = 1;

}
