/*
 * Declares the department-authorization queries. They cover the departments, codes or district
 * codes a user may act on, a department's direct sub-departments and its ancestors within the
 * user's rights, and yes/no checks for one department given by code or by entity.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.core.domain.IDepartment;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.server.base.biz.IBiz;
import com.sf.module.organization.domain.Department;

import java.util.HashSet;
import java.util.List;

public interface ISecurityBiz extends IBiz {

    public HashSet<String> getUserAuthorizedDepartmentCode(IUser user);

    public List<Department> getUserAuthorizedDepartment(IUser user);

    public HashSet<String> getUserAuthorizedDistrictCode(IUser user);

    public List<Department> getUserAuthorizedDepartment(IUser user, Long typeLevel);

    public List<Department> getUserAuthorizedSubDepts(IUser user, IDepartment parentDept);

    public boolean isAuthorizedDepartment(IUser user, String deptCode);

    public boolean isAuthorizedDepartment(IUser user, IDepartment department);

    public List<Department> getParentDeptList(IUser user, IDepartment department);
}
