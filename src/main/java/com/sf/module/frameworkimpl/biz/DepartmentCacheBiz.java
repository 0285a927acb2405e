/*
 * Serves read-only department lookups from a cache region. The region's one entry is a map holding
 * three views of the same department tree: nodes keyed by code under "CODE", nodes keyed by id
 * under "ID", and the tree root under "ROOT". Every public method first fetches that outer map and
 * picks one view. It then either returns the tree node itself or unwraps the node's user object as
 * a Department. Nothing in this class writes to the cache.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.server.core.cache.CacheManager;
import com.sf.framework.server.core.cache.ICache;
import com.sf.module.authorization.util.TreeabledUtil;
import com.sf.module.organization.domain.Department;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class DepartmentCacheBiz {

    /**
     * Eager singleton. The private constructor runs once at class load and binds the cache region,
     * so every static method reads through this one handle.
     */
    private static DepartmentCacheBiz manager = new DepartmentCacheBiz();

    private static final Log logger = LogFactory.getLog(DepartmentCacheBiz.class);

    private ICache cache;

    private DepartmentCacheBiz() {
        cache = CacheManager.getInstance().getCache("_department_cache_region");
    }

    /**
     * Returns the whole outer map of views, unchecked. Each private helper below calls it anew, so
     * each lookup sees whatever the region currently holds.
     */
    public static Map<String, Map> getDepartmentCacheMap() {
        @SuppressWarnings("unchecked")
        Map<String, Map> departmentsMap = (Map<String, Map>) manager.cache.getData("");
        return departmentsMap;
    }

    /**
     * Picks the code-keyed view. If the outer map is absent it logs an error together with a
     * freshly built exception, so the log carries a stack trace.
     */
    private static Map<String, TreeabledUtil> getCodeAsKeyMap() {
        Map<String, Map> departmentsMap = getDepartmentCacheMap();
        if (departmentsMap == null) {
            logger.error("can not load departments cache from ehcache storage.", new RuntimeException(
                    "can not load departments cache from ehcache storage."));
        }
        @SuppressWarnings("unchecked")
        Map<String, TreeabledUtil> departments = departmentsMap.get("CODE");
        return departments;
    }

    /**
     * Picks the id-keyed view, with the same logging as the code-keyed helper when the outer map
     * is absent.
     */
    private static Map<Long, TreeabledUtil> getIdAsKeyMap() {
        Map<String, Map> departmentsMap = getDepartmentCacheMap();
        if (departmentsMap == null) {
            logger.error("can not load departments cache from ehcache storage.", new RuntimeException(
                    "can not load departments cache from ehcache storage."));
        }

        @SuppressWarnings("unchecked")
        Map<Long, TreeabledUtil> departments = departmentsMap.get("ID");
        return departments;
    }

    /**
     * Returns the root node stored under "ROOT", cast from the outer map's raw value type.
     */
    public static TreeabledUtil getDepartmentTreeRoot() {
        Map<String, Map> departmentsMap = getDepartmentCacheMap();
        if (departmentsMap == null) {
            logger.error("can not load departments cache from ehcache storage.", new RuntimeException(
                    "can not load departments cache from ehcache storage."));
        }
        @SuppressWarnings("unchecked")
        TreeabledUtil root = (TreeabledUtil) departmentsMap.get("ROOT");
        return root;
    }

    /**
     * Looks the id up in the id-keyed view; an id with no node yields null.
     */
    public static TreeabledUtil getDepartmentTreeNode(Long id) {
        Map<Long, TreeabledUtil> departments = getIdAsKeyMap();
        return departments.get(id);
    }

    /**
     * Blank or whitespace-only codes return null before the cache is read. The lookup itself uses
     * the code untrimmed, so " A1" and "A1" are different keys.
     */
    public static TreeabledUtil getDepartmentTreeNode(String code) {
        if (code == null || "".equals(code.trim())) {
            return null;
        }
        Map<String, TreeabledUtil> departments = getCodeAsKeyMap();
        return departments.get(code);
    }

    /**
     * Unlike the code lookup, this one throws a RuntimeException when the id view is missing. It
     * returns null when the id has no node.
     */
    public static Department getDepartmentByID(Long id) {
        Map<Long, TreeabledUtil> departments = getIdAsKeyMap();
        if (departments == null) {
            throw new RuntimeException("not found departments from cache ");
        }
        TreeabledUtil tn = departments.get(id);
        if (tn != null) {
            return (Department) tn.getUserObject();
        } else {
            return null;
        }
    }

    public static Department getDepartmentByCode(String code) {
        if (code == null || "".equals(code.trim())) {
            return null;
        }
        Map<String, TreeabledUtil> departments = getCodeAsKeyMap();
        TreeabledUtil tn = departments.get(code);
        if (tn != null) {
            return (Department) tn.getUserObject();
        } else {
            return null;
        }
    }

    /**
     * Builds a fresh list from the id view on each call, so callers may sort or change it without
     * touching the cache. Order follows the map's iteration order.
     */
    public static List<Department> getAllDepartments() {
        Map<Long, TreeabledUtil> idMap = getIdAsKeyMap();
        Collection<TreeabledUtil> values = idMap.values();
        List<Department> departments = new ArrayList<Department>(1);
        for (TreeabledUtil value : values) {
            departments.add((Department) value.getUserObject());
        }
        return departments;
    }

    /**
     * Collects codes into a set, so departments sharing a code collapse into one entry. A HashSet
     * also accepts one null code.
     */
    public static HashSet<String> getAllDepartmentCodes() {
        Map<Long, TreeabledUtil> idMap = getIdAsKeyMap();
        Collection<TreeabledUtil> values = idMap.values();
        HashSet<String> codes = new HashSet<String>();
        for (TreeabledUtil value : values) {
            Department dept = (Department) value.getUserObject();
            codes.add(dept.getDeptCode());
        }
        return codes;
    }

    /**
     * Same walk as getAllDepartmentCodes but over district codes; for example, five departments in
     * two districts yield a two-element set.
     */
    public static HashSet<String> getAllDistrictCode() {
        Map<Long, TreeabledUtil> idMap = getIdAsKeyMap();
        Collection<TreeabledUtil> values = idMap.values();
        HashSet<String> codes = new HashSet<String>();
        for (TreeabledUtil value : values) {
            Department dept = (Department) value.getUserObject();
            codes.add(dept.getDistrictCode());
        }
        return codes;
    }

}
