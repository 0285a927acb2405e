/*
 * Checks the department queries of ISecurityBiz and the department and role caches against the
 * sample tree inserted into the host context's database. admin and alice come from the user cache
 * by id, while a bare User with id 303, which has no rows, has no grants. The expectations fix
 * when a query returns null instead of an empty list, which parent lookups throw, and that the
 * role cache only sees new rows after clearCache.
 */
package com.sf.module.frameworkimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sf.framework.core.domain.IUser;
import com.sf.module.authorization.domain.Role;
import com.sf.module.authorization.domain.User;
import com.sf.module.frameworkimpl.biz.DepartmentCacheBiz;
import com.sf.module.frameworkimpl.biz.ISecurityBiz;
import com.sf.module.frameworkimpl.biz.RoleCacheBiz;
import com.sf.module.frameworkimpl.biz.UserCacheBiz;
import com.sf.module.organization.domain.Department;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:host-context.xml")
public class SecurityBizTest {

    /**
     * Static so the sample rows go in once per run although JUnit creates a new instance for every
     * test; a second insert would repeat the same ids.
     */
    private static boolean inserted;

    @Autowired
    private ISecurityBiz securityBiz;

    @Autowired
    private DataSource dataSource;

    private IUser admin;

    private IUser alice;

    /**
     * Id 303 has no APP_USER row, so this user has no granted departments.
     */
    private User noRights;

    @Before
    public void setUp() {
        if (!inserted) {
            SampleData.insert(new JdbcTemplate(dataSource));
            inserted = true;
        }
        admin = UserCacheBiz.getById(301);
        alice = UserCacheBiz.getById(302);
        noRights = new User();
        noRights.setId(303L);
    }

    private static List<String> codes(Collection<Department> departments) {
        List<String> codes = new ArrayList<String>();
        for (Department department : departments) {
            codes.add(department.getDeptCode());
        }
        return codes;
    }

    /**
     * Sets only the id or only the code, so the tests show that lookups work from either key
     * alone.
     */
    private static Department dept(Long id, String code) {
        Department department = new Department();
        department.setId(id);
        department.setDeptCode(code);
        return department;
    }

    @Test
    public void authorizedDepartments() {
        // admin sees every department and alice all but HQ; her grant 99 has no department row and
        // yields nothing. Both lists come back in code order, A03 before B02.
        assertEquals(Arrays.asList("A03", "B02", "C04", "HQ"), codes(securityBiz.getUserAuthorizedDepartment(admin)));
        assertEquals(Arrays.asList("A03", "B02", "C04"), codes(securityBiz.getUserAuthorizedDepartment(alice)));
        // The Long argument matches TYPE_LEVEL in the sample rows: level 2 holds B02 and A03,
        // level 3 only C04.
        assertEquals(new HashSet<String>(Arrays.asList("B02", "A03")),
                new HashSet<String>(codes(securityBiz.getUserAuthorizedDepartment(admin, 2L))));
        assertEquals(Arrays.asList("C04"), codes(securityBiz.getUserAuthorizedDepartment(alice, 3L)));
        assertEquals(new HashSet<String>(Arrays.asList("A03", "B02", "C04")), securityBiz.getUserAuthorizedDepartmentCode(alice));
        assertEquals(4, securityBiz.getUserAuthorizedDepartmentCode(admin).size());
        // District codes are merged without duplicates: alice's B02 and C04 are both D1 and A03 is
        // D2, so two codes remain.
        assertEquals(new HashSet<String>(Arrays.asList("D1", "D2")), securityBiz.getUserAuthorizedDistrictCode(alice));
        assertEquals(new HashSet<String>(Arrays.asList("D0", "D1", "D2")), securityBiz.getUserAuthorizedDistrictCode(admin));

        // With no grants, every one of these queries returns null, not an empty collection.
        assertNull(securityBiz.getUserAuthorizedDepartment(noRights));
        assertNull(securityBiz.getUserAuthorizedDepartment(noRights, 2L));
        assertNull(securityBiz.getUserAuthorizedDepartmentCode(noRights));
        assertNull(securityBiz.getUserAuthorizedDistrictCode(noRights));
    }

    @Test
    public void authorizedSubDepartments() {
        // A null parent gives the top visible departments: HQ is hidden from alice, so B02 and A03
        // head her tree, while admin's top is HQ alone.
        assertEquals(Arrays.asList("A03", "B02"), codes(securityBiz.getUserAuthorizedSubDepts(alice, null)));
        assertEquals(Arrays.asList("C04"), codes(securityBiz.getUserAuthorizedSubDepts(alice, dept(null, "B02"))));
        assertEquals(Arrays.asList("HQ"), codes(securityBiz.getUserAuthorizedSubDepts(admin, null)));
        assertEquals(Arrays.asList("A03", "B02"), codes(securityBiz.getUserAuthorizedSubDepts(admin, dept(1L, null))));

        // A parent that alice cannot see, or that does not exist, yields null.
        assertNull(securityBiz.getUserAuthorizedSubDepts(alice, dept(1L, null)));
        assertNull(securityBiz.getUserAuthorizedSubDepts(alice, dept(999L, null)));
    }

    @Test
    public void parentDepartments() {
        // Ancestors run from the nearest one upward and stop at what the user can see: alice gets
        // B02 only, admin B02 then HQ.
        assertEquals(Arrays.asList("B02"), codes(securityBiz.getParentDeptList(alice, dept(4L, null))));
        assertEquals(Arrays.asList("B02", "HQ"), codes(securityBiz.getParentDeptList(admin, dept(null, "C04"))));
        // An unknown id must throw exactly RuntimeException, which the class check enforces; a
        // department with neither id nor code throws IllegalArgumentException.
        try {
            securityBiz.getParentDeptList(alice, dept(999L, null));
            fail();
        } catch (RuntimeException expected) {
            assertEquals(RuntimeException.class, expected.getClass());
        }
        try {
            securityBiz.getParentDeptList(alice, dept(null, null));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void isAuthorizedDepartment() {
        assertTrue(securityBiz.isAuthorizedDepartment(alice, "C04"));
        assertFalse(securityBiz.isAuthorizedDepartment(alice, "HQ"));
        assertTrue(securityBiz.isAuthorizedDepartment(admin, "HQ"));
        assertTrue(securityBiz.isAuthorizedDepartment(alice, dept(2L, null)));
        assertFalse(securityBiz.isAuthorizedDepartment(alice, dept(1L, null)));
        assertTrue(securityBiz.isAuthorizedDepartment(alice, dept(null, "A03")));
    }

    @Test
    public void departmentCache() {
        assertEquals("C04", DepartmentCacheBiz.getDepartmentByID(4L).getDeptCode());
        assertEquals(Long.valueOf(3), DepartmentCacheBiz.getDepartmentByCode("A03").getId());
        assertNull(DepartmentCacheBiz.getDepartmentByCode(" "));
    }

    @Test
    public void roleCacheReloadsAfterClear() {
        // Role 43 is inserted after the cache has served role 41 and stays unseen until
        // clearCache; the next lookup after that reads it from the database.
        assertEquals(Long.valueOf(41), ((Role) RoleCacheBiz.getById(41)).getId());
        new JdbcTemplate(dataSource).update("insert into APP_ROLE (ROLE_ID) values (43)");
        assertNull(RoleCacheBiz.getById(43));

        RoleCacheBiz.clearCache();
        assertEquals(Long.valueOf(43), ((Role) RoleCacheBiz.getById(43)).getId());
    }
}
