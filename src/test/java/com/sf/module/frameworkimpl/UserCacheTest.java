/*
 * Checks that UserCacheBiz builds a user with its department and role ids from the database, keeps
 * one read-only instance until removeData, and that syncUserCache evicts only users whose
 * MODIFIED_TM changed since the previous sync. The tests use their own user ids, apart from 301
 * and 302 of the sample data.
 */
package com.sf.module.frameworkimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sf.framework.server.core.cache.CacheManager;
import com.sf.framework.server.core.cache.ICache;
import com.sf.module.authorization.domain.User;
import com.sf.module.frameworkimpl.biz.ISyncUserCacheBiz;
import com.sf.module.frameworkimpl.biz.UserCacheBiz;
import com.sf.module.frameworkimpl.cache.CacheUser;

import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:host-context.xml")
public class UserCacheTest {

    @Autowired
    private ISyncUserCacheBiz syncUserCacheBiz;

    @Autowired
    private DataSource dataSource;

    private void insertUser(JdbcTemplate jdbc, long id, String name) {
        // A fixed MODIFIED_TM well in the past, so these rows count as unchanged to any later
        // sync.
        jdbc.update("insert into APP_USER (USER_ID, USERNAME, MODIFIED_TM) values (?, ?, to_date('20200101 000000', 'yyyyMMdd hh24miss'))", id, name);
    }

    @Test
    public void userCacheLoadsUserWithDepartmentAndRoleIds() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        insertUser(jdbc, 101, "erin");
        jdbc.update("insert into APP_USER_DEPT (USER_ID, DEPT_ID) values (101, 7)");
        jdbc.update("insert into APP_USER_DEPT (USER_ID, DEPT_ID) values (101, 8)");
        jdbc.update("insert into APP_ROLE (ROLE_ID) values (31)");
        jdbc.update("insert into APP_USER_ROLE (USER_ID, ROLE_ID) values (101, 31)");

        CacheUser user = (CacheUser) UserCacheBiz.getById(101);
        assertEquals("erin", user.getUsername());
        // Ids 7 and 8 come back although no department rows with those ids are inserted.
        assertEquals(Arrays.asList(7L, 8L), user.getAuthDepartmentIds());
        assertEquals(Arrays.asList(31L), user.getRoleIdList());
        // Lookups return this same instance, and its setters throw, so no caller can alter the
        // cached copy for others.
        assertSame(user, UserCacheBiz.getById(101));
        try {
            user.setUsername("mallory");
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        UserCacheBiz.removeData(101);
        // removeData drops only the cached copy; the row remains, so the next lookup builds a new
        // instance, while an id with no row yields null.
        assertNotSame(user, UserCacheBiz.getById(101));
        assertNull(UserCacheBiz.getById(999));
    }

    @Test
    public void syncEvictsOnlyChangedUsers() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        insertUser(jdbc, 201, "changed");
        insertUser(jdbc, 202, "unchanged");
        ICache cache = CacheManager.getInstance().getCache("_user_cache_region");
        User changed = UserCacheBiz.getById(201);
        User unchanged = UserCacheBiz.getById(202);

        // The first sync marks where the next one's window starts, so the second sync sees only
        // the update to 201.
        syncUserCacheBiz.syncUserCache();
        jdbc.update("update APP_USER set MODIFIED_TM = current_timestamp where USER_ID = 201");
        Thread.sleep(1100); // the window's end is taken in whole seconds
        syncUserCacheBiz.syncUserCache();
        // Cache keys are the ids as strings; 202 keeps its instance while 201 is rebuilt.
        assertFalse(cache.containsKey("201"));
        assertSame(unchanged, UserCacheBiz.getById(202));
        assertNotSame(changed, UserCacheBiz.getById(201));
    }
}
