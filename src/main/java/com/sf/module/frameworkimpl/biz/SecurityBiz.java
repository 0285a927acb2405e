/*
 * Decides which departments a user may act on, using the department tree from DepartmentCacheBiz
 * and the list of authorized department ids each user carries. Administrators, as judged by
 * UserUtils, skip the id list and see every department; other users see only departments whose ids
 * are in it. For those users, a null id list means no rights, and the methods return null or
 * false. That null differs from the empty list returned for a null user. Department lists, except
 * from the type-level overload, are sorted by code through the nested comparator before returning.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.core.domain.IDepartment;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.server.base.biz.BaseBiz;
import com.sf.module.authorization.util.TreeabledUtil;
import com.sf.module.authorization.util.UserUtils;
import com.sf.module.organization.domain.Department;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class SecurityBiz extends BaseBiz implements ISecurityBiz {

    /**
     * Orders departments by code, ignoring case, and puts null departments and then null codes
     * last. For example, "b01" sorts before "B02", and both sort before a department whose code is
     * null.
     */
    static class DepartmentComparator implements Comparator<Department> {

        public int compare(Department source, Department target) {
            if (source == null) {
                return target == null ? 0 : 1;
            }
            if (target == null) {
                return -1;
            }
            String selfDeptCode = source.getDeptCode();
            String targetDeptCode = target.getDeptCode();
            if (selfDeptCode == null) {
                return targetDeptCode == null ? 0 : 1;
            }
            if (targetDeptCode == null) {
                return -1;
            }
            return selfDeptCode.compareToIgnoreCase(targetDeptCode);
        }
    }

    /** 获取传入部门的所有父层部门 */
    public List<Department> getParentDeptList(IUser user, IDepartment department) {
        // Collects the ancestors of the given department, never the department itself. They are
        // gathered nearest-first but returned in code order after the sort.
        List<Department> depts = new ArrayList<Department>();
        if (user == null || user.getId() == null) {
            return depts; // return empty list. avoid null pointer
        }
        if (department == null) {
            return depts; // return empty list. avoid null pointer
        }
        TreeabledUtil tn = null;
        // The id takes precedence over the code. A department with neither is rejected, and one
        // that matches no cached node raises a RuntimeException rather than returning null.
        if (department.getId() != null) {
            tn = DepartmentCacheBiz.getDepartmentTreeNode(department.getId());
        } else {
            if (department.getDeptCode() == null) {
                throw new IllegalArgumentException(
                        "both of the id and deptCode are empty of the given department entity!");
            }
            tn = DepartmentCacheBiz.getDepartmentTreeNode(department.getDeptCode());
        }

        if (tn == null) {
            throw new RuntimeException("[Error!!!] the department id[" + department.getId() + "], deptcode["
                    + department.getDeptCode() + "] is not correct.");
        }

        // The non-admin path needs an id list, and the department itself must be in it before any
        // ancestor is reported; otherwise it returns null.
        if (!UserUtils.isAdministrator(user)) {
            List<Long> deptIdList = user.getAuthDepartmentIds();
            // 如果该用户没有部门列表，则直接返回null，表示不能进行任何操作
            if (deptIdList == null) {
                return null;
            }

            // 如果传入的department是不属于用户所授权的部门。则直接返回null，表示不能进行任何操作。
            Department currentDepartment = (Department) tn.getUserObject();
            if (currentDepartment == null || !deptIdList.contains(currentDepartment.getId())) {
                return null;
            }

            // 将在用户权限下的父层部门一一添加到list中返回。
            TreeabledUtil parent = (TreeabledUtil) tn.getParent();
            while (parent != null) {
                Department d = (Department) parent.getUserObject();
                if (d != null && deptIdList.contains(d.getId())) {
                    depts.add(d);
                }
                // Stops when a node is its own parent, which ends the walk at a root that points
                // to itself. Otherwise the loop ends when getParent returns null.
                if (parent.equals(parent.getParent())) {
                    break;
                }
                parent = (TreeabledUtil) parent.getParent();
            }
        } else {
            // The admin walk adds every ancestor unfiltered; the comparator would place any null
            // user object last.
            TreeabledUtil parent = (TreeabledUtil) tn.getParent();
            while (parent != null) {
                depts.add((Department) parent.getUserObject());
                if (parent.equals(parent.getParent())) {
                    break;
                }
                parent = (TreeabledUtil) parent.getParent();
            }
        }
        if (depts.size() > 0) {
            Collections.sort(depts, new DepartmentComparator());
        }
        return depts;
    }
    
    /**
     * Authorized ids that match no cached department are dropped without notice. Duplicate ids in
     * the user's list would add the same department twice. getDepartmentByID throws if the cache's
     * id view is missing.
     */
    public List<Department> getUserAuthorizedDepartment(IUser user) {
        List<Department> depts = new ArrayList<Department>();
        if (user == null) {
            return depts; // return empty list. avoid null pointer
        }
        if (user.getId() == null) {
            return depts;
        }
        if (!UserUtils.isAdministrator(user)) {
            List<Long> deptIdList = user.getAuthDepartmentIds();
            // 该用户拥有的部门权限为null
            if (deptIdList == null) {
                return null;
            }
            for (Long id : deptIdList) {
                Department d = DepartmentCacheBiz.getDepartmentByID(id);
                if (d != null) {
                    depts.add(d);
                }
            }
        } else {
            // Administrators get the fresh list built by DepartmentCacheBiz, so sorting it below
            // does not reorder anything in the cache.
            depts = DepartmentCacheBiz.getAllDepartments();
        }
        if (depts.size() > 0) {
            Collections.sort(depts, new DepartmentComparator());
        }
        return depts;
    }

    /**
     * Keeps departments whose type level equals the argument by equals(). A level of 3L therefore
     * matches only departments whose level is an equal Long. Unlike the one-argument overload,
     * this result is returned unsorted.
     */
    public List<Department> getUserAuthorizedDepartment(IUser user, Long typeLevel) {
        List<Department> depts = new ArrayList<Department>();
        if (user == null) {
            return depts; // return empty list. avoid null pointer
        }
        if (user.getId() == null) {
            return depts;
        }
        if (UserUtils.isAdministrator(user)) {
            List<Department> allDepts = DepartmentCacheBiz.getAllDepartments();
            for (Department d : allDepts) {
                if (d.getTypeLevel().equals(typeLevel)) {
                    depts.add(d);
                }
            }
            return depts;
        }

        List<Long> deptIdList = user.getAuthDepartmentIds();
        // 该用户拥有的部门权限为null
        if (deptIdList == null) {
            return null;
        }
        for (Long id : deptIdList) {
            Department d = DepartmentCacheBiz.getDepartmentByID(id);
            if (d != null && d.getTypeLevel().equals(typeLevel)) {
                depts.add(d);
            }
        }
        return depts;
    }

    /**
     * Codes go into a set, so two authorized departments with the same code count once.
     * Administrators get every cached code through DepartmentCacheBiz.
     */
    public HashSet<String> getUserAuthorizedDepartmentCode(IUser user) {
        if (UserUtils.isAdministrator(user)) {
            return DepartmentCacheBiz.getAllDepartmentCodes();
        }
        List<Long> deptIdList = user.getAuthDepartmentIds();

        if (deptIdList == null) {
            return null;
        }
        HashSet<String> deptCodeList = new HashSet<String>(1);
        for (Long id : deptIdList) {
            Department d = DepartmentCacheBiz.getDepartmentByID(id);
            if (d != null) {
                deptCodeList.add(d.getDeptCode());
            }
        }
        return deptCodeList;
    }

    /**
     * Same shape as the code method but collects district codes; three authorized departments in
     * two districts yield a two-element set.
     */
    public HashSet<String> getUserAuthorizedDistrictCode(IUser user) {
        if (UserUtils.isAdministrator(user)) {
            return DepartmentCacheBiz.getAllDistrictCode();
        }

        List<Long> deptIdList = user.getAuthDepartmentIds();

        // 如果此用户无部门权限，则直接返回null
        if (deptIdList == null) {
            return null;
        }

        // 封装部门列表。存储在list对象中返回回去。
        HashSet<String> codeList = new HashSet<String>(1);
        for (Long id : deptIdList) {
            Department d = DepartmentCacheBiz.getDepartmentByID(id);
            if (d != null) {
                codeList.add(d.getDistrictCode());
            }
        }
        return codeList;
    }

    /** 获取传入部门的直属的下级部门 */
    public List<Department> getUserAuthorizedSubDepts(IUser user, IDepartment parentDept) {
        // With no parent given, non-admins receive their top-most authorized departments and
        // administrators receive the tree root. With a parent given, both receive its direct
        // children, filtered to authorized ids for non-admins.
        List<Department> depts = new ArrayList<Department>();

        if (user == null) {
            return depts; // return empty list. avoid null pointer
        }
        if (!UserUtils.isAdministrator(user)) {

            List<Long> deptIdList = user.getAuthDepartmentIds();
            // 如果该用户的权限部门为null，则说明该用户无部门授权，所以不能进行任何操作
            if (deptIdList == null) {
                return null;
            }
            TreeabledUtil tn;
            if (parentDept == null) {
                // 如果父层部门为null。则将用户所在部门(在树上的)是list中的第一层部门。则对这些部门加入list集合中返回。
                for (Long id : deptIdList) {
                    Department currentOne = DepartmentCacheBiz.getDepartmentByID(id);
                    if (currentOne == null) {
                        continue;
                    }
                    Department parent = currentOne.getParent();
                    if (parent != null && deptIdList.contains(parent.getId())) {
                        continue;
                    }
                    depts.add(currentOne);
                }
            } else {
                // 如果传入的父层部门是不存在的。则直接返回null
                if (parentDept.getId() != null) {
                    tn = DepartmentCacheBiz.getDepartmentTreeNode(parentDept.getId());
                } else if (parentDept.getDeptCode() != null) {
                    tn = DepartmentCacheBiz.getDepartmentTreeNode(parentDept.getDeptCode());
                } else {
                    throw new IllegalArgumentException(
                            "Can not handler this department which both of id and deptcode are null.");
                }
                if (tn == null) {
                    return null;
                }

                // 如果传入部门是不属于用户所授权的部门。则直接返回null，表示不能进行任何操作。
                Department currentDepartment = (Department) tn.getUserObject();
                if (currentDepartment == null || !deptIdList.contains(currentDepartment.getId())) {
                    return null;
                }

                // 将属于此用户权限的下一级部门添加到list集合中返回。
                for (TreeabledUtil tu : tn.children()) {
                    Department department = (Department) tu.getUserObject();
                    if (department != null && deptIdList.contains(department.getId())) {
                        depts.add(department);
                    }
                }
            }

        } else {
            // The admin path applies no id filter; it only skips children whose user object is
            // null.
            if (parentDept != null) {
                TreeabledUtil tn;
                if (parentDept.getId() != null) {
                    tn = DepartmentCacheBiz.getDepartmentTreeNode(parentDept.getId());
                } else if (parentDept.getDeptCode() != null) {
                    tn = DepartmentCacheBiz.getDepartmentTreeNode(parentDept.getDeptCode());
                } else {
                    throw new IllegalArgumentException(
                            "Can not handler this department which both of id and deptcode are null.");
                }
                if (tn == null) {
                    return null;
                }
                for (TreeabledUtil tu : tn.children()) {
                    Department department = (Department) tu.getUserObject();
                    if (department != null) {
                        depts.add(department);
                    }
                }
            } else {
                // With no parent, an administrator's list holds just the root department.
                TreeabledUtil tn = DepartmentCacheBiz.getDepartmentTreeRoot();
                depts.add((Department) tn.getUserObject());
            }
        }
        if (depts.size() > 0) {
            Collections.sort(depts, new DepartmentComparator());
        }
        return depts;

    }

    /**
     * Administrators pass before the code is even checked. Other users need a code that resolves
     * to a cached department whose id is in their list. A whitespace-only code passes the
     * emptiness test but then fails, because getDepartmentByCode returns null for blank codes.
     */
    public boolean isAuthorizedDepartment(IUser user, String deptCode) {
        if (UserUtils.isAdministrator(user)) {
            return true;
        }

        if (deptCode == null || "".equals(deptCode)) {
            return false;
        }
        List<Long> deptIdList = user.getAuthDepartmentIds();
        // 如果用户无部门权限，则直接返回false，表示不能进行任何操作
        if (deptIdList == null) {
            return false;
        }
        Department d = DepartmentCacheBiz.getDepartmentByCode(deptCode);
        if (d != null && deptIdList.contains(d.getId())) {
            return true;
        }
        return false;
    }

    /**
     * A null department is refused even for administrators. An entity without an id falls back to
     * the code check. With an id, only the id is matched against the user's list, without
     * consulting the cache.
     */
    public boolean isAuthorizedDepartment(IUser user, IDepartment department) {
        if (department == null) {
            return false;
        }
        if (department.getId() == null) {
            if (department.getDeptCode() != null) {
                return isAuthorizedDepartment(user, department.getDeptCode());
            } else {
                return false;
            }
        }
        if (UserUtils.isAdministrator(user)) {
            return true;
        }
        List<Long> deptIdList = user.getAuthDepartmentIds();
        // 如果用户无部门权限，则直接返回false，表示不能进行任何操作
        if (deptIdList == null) {
            return false;
        }
        if (deptIdList.contains(department.getId())) {
            return true;
        }
        return false;
    }
}
