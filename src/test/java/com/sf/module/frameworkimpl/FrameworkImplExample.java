package com.sf.module.frameworkimpl;

import com.sf.integration.cas.filter.ValidateAttribute;
import com.sf.integration.cas.filter.error.UserNotFoundError;
import com.sf.module.frameworkimpl.biz.ISecurityBiz;
import com.sf.module.frameworkimpl.biz.UserCacheBiz;
import com.sf.module.frameworkimpl.cache.CacheUser;
import com.sf.module.frameworkimpl.cas.LoggedValidateTicketCallback;
import com.sf.module.organization.domain.Department;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Does the host's part: loads the stand-in host's context, puts the sample departments, users and roles
 * in its database, signs in the user named on the command line (alice when none is) through the CAS
 * callback, lets the module's scheduled save store the log, then prints the saved logs, that user as the
 * user cache holds it and the departments that user may see.
 */
public final class FrameworkImplExample {

    private FrameworkImplExample() {
    }

    public static void main(String[] args) throws Exception {
        String userName = args.length > 0 ? args[0] : "alice";
        // Set before the context loads so the scheduled save can pick it up; a short delay lets
        // the wait below see the row.
        System.setProperty("frameworkimpl.userlog.delay", "500");
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("host-context.xml");
        try {
            JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
            SampleData.insert(jdbc);

            try {
                // The mock request has no X-Forwarded-For, so the log gets the mock's remote
                // address.
                new LoggedValidateTicketCallback().onSuccessfulValidation(new MockHttpServletRequest(),
                        new MockHttpServletResponse(), userName, Locale.getDefault(), new ValidateAttribute());
            } catch (UserNotFoundError e) {
                System.out.println("Sign-in refused: " + e.getMessage());
            }
            // Polls up to 100 times at 100 ms, about ten seconds; if nothing is saved by then, the
            // list below is empty.
            for (int wait = 0; wait < 100 && jdbc.queryForObject("select count(*) from FRAME_USER_LOG", Integer.class) == 0; wait++) {
                Thread.sleep(100);
            }
            System.out.println("Saved user logs:");
            for (Map<String, Object> row : jdbc.queryForList("select * from FRAME_USER_LOG order by ID")) {
                System.out.println("  " + row);
            }

            List<Long> ids = jdbc.queryForList("select USER_ID from APP_USER where USERNAME = ?", Long.class, userName);
            // A refused name has no user to load, so the cache and department output are skipped.
            if (ids.isEmpty()) {
                System.out.println("No user named " + userName + " in the database.");
                return;
            }
            // The user cache hands out CacheUser objects, which carry the department and role ids
            // printed here.
            CacheUser user = (CacheUser) UserCacheBiz.getById(ids.get(0));
            System.out.println("Cached user: " + user + ", department ids " + user.getAuthDepartmentIds() + ", role ids "
                    + user.getRoleIdList());
            System.out.print("Departments " + userName + " may see:");
            // For alice this prints A03 B02 C04: department 99 is not in the tree and HQ is not
            // granted.
            for (Department department : context.getBean(ISecurityBiz.class).getUserAuthorizedDepartment(user)) {
                System.out.print(" " + department.getDeptCode());
            }
            System.out.println();
        } finally {
            context.close();
        }
    }
}
