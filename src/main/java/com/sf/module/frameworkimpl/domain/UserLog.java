/*
 * Carries one user log entry as mutable properties: three short codes for log type, operation type
 * and result, the user, address and content, plus an in-memory count of failed saves that callers
 * raise with addSaveTimes and read back with getSaveTimes.
 */
package com.sf.module.frameworkimpl.domain;

import com.sf.framework.base.domain.IEntity;

import java.util.Date;

/**
 * A user log record; the codes of its types and result are in IUserLogConst.
 */
public class UserLog implements IEntity {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Date logTm;

	private String username;

	/**
	 * Like the other two codes, a short that defaults to 0 when never set.
	 */
	private short logType;

	private short operationType;

	private short operationResult;

	private String ipAddress;

	private String content;

	/** Failed saves of this log; not persisted. */
	private int saveTimes = 0;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getLogTm() {
		return logTm;
	}

	public void setLogTm(Date logTm) {
		this.logTm = logTm;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public short getLogType() {
		return logType;
	}

	public void setLogType(short logType) {
		this.logType = logType;
	}

	public short getOperationType() {
		return operationType;
	}

	public void setOperationType(short operationType) {
		this.operationType = operationType;
	}

	public short getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(short operationResult) {
		this.operationResult = operationResult;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Only counts up; nothing here resets or caps it, so any retry limit must be checked by the
	 * caller against getSaveTimes.
	 */
	public void addSaveTimes() {
		saveTimes++;
	}

	public int getSaveTimes() {
		return saveTimes;
	}
}
