/* Stand-in for the host application's authorization module, which no registry serves: a user, as mapped in User.hbm.xml. */
package com.sf.module.authorization.domain;

import com.sf.framework.base.domain.IEntity;
import com.sf.framework.core.domain.IDepartment;
import com.sf.framework.core.domain.IEmployee;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.core.domain.UserStatus;
import com.sf.module.organization.domain.Department;
import com.sf.module.organization.domain.Employee;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class User implements IUser, IEntity, Cloneable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private IEmployee employee;

	/** The granted department ids, mapped by field: a subclass may keep its own setter. */
	private List<Long> authDepartmentIds;
	private List<String> authAreas;
	private List<IDepartment> authDepartments;
	private String code;
	private Long dataRightFlg;
	private Department dept;
	private Long deptId;
	private Set<Role> userRoles;
	private Long empId;
	private Date unusedTm;
	private Date usedTm;
	private Date pwdModifiedTm;
	private String password;
	private UserStatus status;
	private String statusFlag;
	private String type_code;
	private String username;
	private Set<Module> userModules;
	private Date modifiedTm;
	private String employeeName;
	private String employeeCode;
	private String employeeEmail;
	private String employeeDutyName;
	private String employeeOfficePhone;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return id;
	}

	public void setUserId(Long userId) {
		this.id = userId;
	}

	public IEmployee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public List<Long> getAuthDepartmentIds() {
		return authDepartmentIds;
	}

	public List<String> getAuthAreas() {
		return authAreas;
	}

	public void setAuthAreas(List<String> authAreas) {
		this.authAreas = authAreas;
	}

	public List<IDepartment> getAuthDepartments() {
		return authDepartments;
	}

	public void setAuthDepartments(List<IDepartment> authDepartments) {
		this.authDepartments = authDepartments;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getDataRightFlg() {
		return dataRightFlg;
	}

	public void setDataRightFlg(Long dataRightFlg) {
		this.dataRightFlg = dataRightFlg;
	}

	public Department getDept() {
		return dept;
	}

	public void setDept(Department dept) {
		this.dept = dept;
	}

	public Long getDeptId() {
		return deptId;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	public Set<Role> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(Set<Role> userRoles) {
		this.userRoles = userRoles;
	}

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public Date getUnusedTm() {
		return unusedTm;
	}

	public void setUnusedTm(Date unusedTm) {
		this.unusedTm = unusedTm;
	}

	public Date getUsedTm() {
		return usedTm;
	}

	public void setUsedTm(Date usedTm) {
		this.usedTm = usedTm;
	}

	public Date getPwdModifiedTm() {
		return pwdModifiedTm;
	}

	public void setPwdModifiedTm(Date pwdModifiedTm) {
		this.pwdModifiedTm = pwdModifiedTm;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserStatus getStatus() {
		return status;
	}

	public void setStatus(UserStatus status) {
		this.status = status;
	}

	public String getStatusFlag() {
		return statusFlag;
	}

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Set<Module> getUserModules() {
		return userModules;
	}

	public void setUserModules(Set<Module> userModules) {
		this.userModules = userModules;
	}

	public Date getModifiedTm() {
		return modifiedTm;
	}

	public void setModifiedTm(Date modifiedTm) {
		this.modifiedTm = modifiedTm;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public String getEmployeeEmail() {
		return employeeEmail;
	}

	public String getEmployeeDutyName() {
		return employeeDutyName;
	}

	public String getEmployeeOfficePhone() {
		return employeeOfficePhone;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Orders by id. */
	public int compareTo(Object o) {
		return getId().compareTo(((User) o).getId());
	}

	public boolean equals(Object obj) {
		return obj instanceof User && getId() != null && getId().equals(((User) obj).getId());
	}

	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}

	public String toString() {
		return "User[id=" + getId() + ", username=" + getUsername() + "]";
	}
}
