/* Stand-in for the host application's organization module, which no registry serves: an employee. */
package com.sf.module.organization.domain;

import com.sf.framework.core.domain.IEmployee;

public class Employee implements IEmployee {

	private Department dept;

	public void setDept(Department dept) {
		this.dept = dept;
	}
}
