package com.sf.module.frameworkimpl;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A small department tree, two users and two roles in the stand-in host's database, for the tests and
 * the example: HQ (1) over B02 (2) and A03 (3), and C04 (4) under B02. The user admin (301) sees all;
 * alice (302) is granted 2, 3, 4 and 99, which is not in the tree, and has role 41.
 */
final class SampleData {

    private SampleData() {
    }

    /**
     * Uses fixed ids and is not repeatable on the same database; SecurityBizTest inserts once,
     * behind a static flag.
     */
    static void insert(JdbcTemplate jdbc) {
        String dept = "insert into APP_DEPARTMENT (DEPT_ID, DEPT_CODE, DISTRICT_CODE, TYPE_LEVEL, PARENT_ID) values (?, ?, ?, ?, ?)";
        jdbc.update(dept, 1, "HQ", "D0", 1, null);
        jdbc.update(dept, 2, "B02", "D1", 2, 1);
        jdbc.update(dept, 3, "A03", "D2", 2, 1);
        // TYPE_LEVEL follows depth in this tree: 1 for HQ, 2 for its children, 3 below B02.
        jdbc.update(dept, 4, "C04", "D1", 3, 2);
        String user = "insert into APP_USER (USER_ID, USERNAME, MODIFIED_TM) values (?, ?, current_timestamp)";
        jdbc.update(user, 301, "admin");
        jdbc.update(user, 302, "alice");
        // Department 99 has no APP_DEPARTMENT row; the tests expect it left out of alice's
        // departments.
        for (int deptId : new int[] {2, 3, 4, 99}) {
            jdbc.update("insert into APP_USER_DEPT (USER_ID, DEPT_ID) values (302, ?)", deptId);
        }
        jdbc.update("insert into APP_ROLE (ROLE_ID) values (41)");
        // Role 42 is granted to no one.
        jdbc.update("insert into APP_ROLE (ROLE_ID) values (42)");
        jdbc.update("insert into APP_USER_ROLE (USER_ID, ROLE_ID) values (302, 41)");
    }
}
