/* Stand-in for the host application's organization module, which no registry serves: a department of the tree. */
package com.sf.module.organization.domain;

import com.sf.framework.base.domain.IEntity;
import com.sf.framework.core.domain.IDepartment;

public class Department implements IDepartment, IEntity {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String deptCode;

	private String districtCode;

	private Long typeLevel;

	private Department parent;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public Long getTypeLevel() {
		return typeLevel;
	}

	public void setTypeLevel(Long typeLevel) {
		this.typeLevel = typeLevel;
	}

	public Department getParent() {
		return parent;
	}

	public void setParent(Department parent) {
		this.parent = parent;
	}
}
