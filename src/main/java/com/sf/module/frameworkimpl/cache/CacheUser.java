/*
 * Presents an already loaded User as a read-only cached entity that also carries the user's
 * authorized department ids and role ids. Each User getter reads from the wrapped instance, and
 * each User setter throws UnsupportedOperationException, so the cached copy cannot be changed
 * through this type. The builder must call setUser first and then the two package-private id
 * setters. Until setUser runs, every delegating method fails with a NullPointerException, and both
 * id getters return null.
 */
package com.sf.module.frameworkimpl.cache;

import com.sf.framework.core.domain.IDepartment;
import com.sf.framework.core.domain.IEmployee;
import com.sf.framework.core.domain.UserStatus;
import com.sf.module.authorization.domain.Module;
import com.sf.module.authorization.domain.Role;
import com.sf.module.authorization.domain.User;
import com.sf.module.organization.domain.Department;
import com.sf.module.organization.domain.Employee;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheUser extends User implements Cloneable {

	/**
	 * Reads the wrapped user's value rather than any field inherited from User, which stays unset
	 * in this wrapper.
	 */
	public Date getModifiedTm() {
		return user.getModifiedTm();
	}
	
	/**
	 * Like every other setter here, this always throws, so code that tries to edit a cached user
	 * fails at once instead of changing shared state.
	 */
	public void setModifiedTm(Date modifiedTm) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	private static final long serialVersionUID = -2821343783649959605L;

	protected final Log logger = LogFactory.getLog(CacheUser.class);
	
	/**
	 * The single wrapped instance that all delegating methods read. It is null until setUser is
	 * called.
	 */
	private User user;
	
	/**
	 * Both lists stay null until the package-private setters run. After that they are never null,
	 * because a null argument becomes an empty list.
	 */
	private List<Long> authDepartmentIds = null;
	private List<Long> userRoleIds = null;
	
	/**
	 * A non-null list is stored by reference, not copied, so later changes to the caller's list
	 * show through getAuthDepartmentIds.
	 */
	void setAuthDepartmentIds(List<Long> deptIds) {
		if (deptIds != null) {
			this.authDepartmentIds = deptIds;
		}
		else {
			this.authDepartmentIds = new ArrayList<Long>();
		}
	}

	
	void setUserRoleIds(List<Long> roleIds) {
		if (roleIds != null) {
			this.userRoleIds = roleIds;
		}
		else {
			this.userRoleIds = new ArrayList<Long>();
		}
	}
	
	public List<Long> getAuthDepartmentIds() {
		return this.authDepartmentIds;
	}

	/**
	 * Returns the list given to setUserRoleIds, not ids taken from getUserRoles.
	 */
	public List<Long> getRoleIdList() {
		return this.userRoleIds;
	}
	
	/**
	 * Write-once: a second call throws even if it passes the same user. A first call with null
	 * leaves the field null, so a later call still succeeds.
	 */
	public void setUser(User user) {
		if (this.user != null) {
			throw new RuntimeException("user has been set...");
		}
		this.user = user;
	}

	/**
	 * The copy comes from the wrapped user, so the department and role id lists held by this
	 * wrapper are not part of it.
	 */
	public Object clone() {
		return user.clone();
	}

	public int compareTo(Object o) {
		return user.compareTo(o);
	}

	/**
	 * equals and hashCode both defer to the wrapped user, which keeps them consistent with each
	 * other and with the User that was wrapped.
	 */
	public boolean equals(Object obj) {
		return user.equals(obj);
	}

	public List<String> getAuthAreas() {
		return user.getAuthAreas();
	}

	public List<IDepartment> getAuthDepartments() {
		return user.getAuthDepartments();
	}

	public String getCode() {
		return user.getCode();
	}

	public Long getDataRightFlg() {
		return user.getDataRightFlg();
	}

	public Long getDeptId() {
		return user.getDeptId();
	}

	public IEmployee getEmployee() {
		return user.getEmployee();
	}

	public Long getId() {
		return user.getId();
	}

	public String getPassword() {
		return user.getPassword();
	}

	public UserStatus getStatus() {
		return user.getStatus();
	}

	public String getStatusFlag() {
		return user.getStatusFlag();
	}

	public String getType_code() {
		return user.getType_code();
	}

	public String getUsername() {
		return user.getUsername();
	}

	public int hashCode() {
		return user.hashCode();
	}

	public void setAuthAreas(List<String> authAreas) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setAuthDepartments(List<IDepartment> authDepartments) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setCode(String code) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setDataRightFlg(Long dataRightFlg) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}


	public void setDept(Department dept) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setDeptId(Long deptId) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setUserRoles(Set<Role> userRoles) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setEmpId(Long empId) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setUnusedTm(Date unusedTm) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setUsedTm(Date usedTm) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setPwdModifiedTm(Date pwdModifiedTm) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setEmployee(Employee employee) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setId(Long id) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setPassword(String password) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setStatus(UserStatus status) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setStatusFlag(String statusFlag) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setType_code(String type_code) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setUsername(String username) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public void setUserModules(Set<Module> userModules) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	public String toString() {
		return user.toString();
	}

	public Department getDept() {
		return user.getDept();
	}

	/**
	 * Returns the wrapped instance itself, so changes made through it show in this wrapper's
	 * getters.
	 */
	public User getUser() {
		return user;
	}

	public Date getUsedTm() {
		return user.getUsedTm();
	}

	public Date getUnusedTm() {
		return user.getUnusedTm();
	}

	public Set<Module> getUserModules() {
		return user.getUserModules();
	}

	public Set<Role> getUserRoles() {
		return user.getUserRoles();
	}

	public Date getPwdModifiedTm() {
		return user.getPwdModifiedTm();
	}

	public String getEmployeeName() {
		return user.getEmployeeName();
	}

	public String getEmployeeCode() {
		return user.getEmployeeCode();
	}

	public String getEmployeeEmail() {
		return user.getEmployeeEmail();
	}

	public String getEmployeeDutyName() {
		return user.getEmployeeDutyName();
	}

	public String getEmployeeOfficePhone() {
		return user.getEmployeeOfficePhone();
	}

	public Long getEmpId() {
		return user.getEmpId();
	}

	public Long getUserId() {
		return user.getUserId();
	}

	/**
	 * Also rejected, even though getUserId above still reads from the wrapped user.
	 */
	public void setUserId(Long userId) {
		throw new UnsupportedOperationException("[forbidden] Can not invoke this method in CacheUser Entity!!!!!");
	}

	
}
