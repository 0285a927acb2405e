package com.sf.module.frameworkimpl.biz;

import com.sf.framework.core.domain.IDepartment;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.server.base.biz.IBiz;
import com.sf.module.organization.domain.Department;

import java.util.HashSet;
import java.util.List;

/**
 * Department-level authorization queries for a user; several methods return null, not an empty
 * result, to mean the user has no department rights.
 */
public abstract interface ISecurityBiz extends IBiz {

    public abstract HashSet<String> getUserAuthorizedDepartmentCode(IUser paramIUser);

    public abstract List<Department> getUserAuthorizedDepartment(IUser paramIUser);

    public abstract HashSet<String> getUserAuthorizedDistrictCode(IUser paramIUser);

    /**
     * The Long argument is a type level; only departments whose level equals it are returned.
     */
    public abstract List<Department> getUserAuthorizedDepartment(IUser paramIUser, Long paramLong);

    public abstract List<Department> getUserAuthorizedSubDepts(IUser paramIUser, IDepartment paramIDepartment);

    public abstract boolean isAuthorizedDepartment(IUser paramIUser, String paramString);

    public abstract boolean isAuthorizedDepartment(IUser paramIUser, IDepartment paramIDepartment);

    /**
     * Returns the ancestors of the given department that the user may see.
     */
    public abstract List<Department> getParentDeptList(IUser paramIUser, IDepartment paramIDepartment);
}
