/*
 * Checks the user log path: saveUserLog writes one FRAME_USER_LOG row with every field,
 * saveUserLogsFromBuffer drains UserLogBuffer and retries a failing log, and the CAS callback
 * queues a log for both an accepted and a refused sign-in. Each test starts with an empty table
 * and an empty buffer.
 */
package com.sf.module.frameworkimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sf.integration.cas.filter.error.UserNotFoundError;
import com.sf.module.frameworkimpl.biz.IUserLogBiz;
import com.sf.module.frameworkimpl.biz.UserLogBuffer;
import com.sf.module.frameworkimpl.cas.LoggedValidateTicketCallback;
import com.sf.module.frameworkimpl.domain.IUserLogConst;
import com.sf.module.frameworkimpl.domain.UserLog;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:host-context.xml")
public class UserLogTest {

    @Autowired
    private IUserLogBiz userLogBiz;

    @Autowired
    private DataSource dataSource;

    private JdbcTemplate jdbc;

    private final UserLogBuffer buffer = UserLogBuffer.getInstance();

    @Before
    public void clean() {
        jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from FRAME_USER_LOG");
        // poll removes everything queued, so logs from an earlier test cannot reach this one; the
        // returned array is discarded.
        buffer.poll();
    }

    /**
     * Fixed codes and address, so only username and content vary between tests.
     */
    private static UserLog log(String username, String content) {
        UserLog log = new UserLog();
        log.setLogTm(new Date());
        log.setUsername(username);
        log.setLogType(IUserLogConst.LOG_TYPE_USER_MGR);
        log.setOperationType(IUserLogConst.OPT_TYPE_EDIT);
        log.setOperationResult(IUserLogConst.OPT_RESULT_SUCCESS);
        log.setIpAddress("10.0.0.1");
        log.setContent(content);
        return log;
    }

    @Test
    public void saveUserLogLeavesRow() {
        userLogBiz.saveUserLog(log("bob", "edited"));

        Map<String, Object> row = jdbc.queryForMap("select * from FRAME_USER_LOG");
        assertEquals("bob", row.get("USERNAME"));
        assertEquals(IUserLogConst.LOG_TYPE_USER_MGR, ((Number) row.get("LOG_TYPE")).intValue());
        assertEquals(IUserLogConst.OPT_TYPE_EDIT, ((Number) row.get("OPERATION_TYPE")).intValue());
        assertEquals(IUserLogConst.OPT_RESULT_SUCCESS, ((Number) row.get("OPERATION_RESULT")).intValue());
        assertEquals("10.0.0.1", row.get("IP_ADDRESS"));
        assertEquals("edited", row.get("CONTENT"));
    }

    @Test
    public void bufferedLogsAreSavedAndFailedOnesRetriedThrice() {
        // 4001 characters make this one save fail while the two short logs are stored.
        UserLog tooLong = log("carol", StringUtils.repeat("x", 4001));
        buffer.offer(log("bob", "one"));
        buffer.offer(log("bob", "two"));
        buffer.offer(tooLong);

        // First pass: two rows stored, the long log counted once and kept. The second and third
        // passes fail it again, and after its third failure it leaves the buffer, which is then
        // empty.
        userLogBiz.saveUserLogsFromBuffer();
        assertEquals(2, jdbc.queryForObject("select count(*) from FRAME_USER_LOG", Integer.class).intValue());
        assertEquals(1, tooLong.getSaveTimes());
        assertFalse(buffer.isEmpty());

        userLogBiz.saveUserLogsFromBuffer();
        userLogBiz.saveUserLogsFromBuffer();
        assertEquals(3, tooLong.getSaveTimes());
        assertTrue(buffer.isEmpty());
    }

    @Test
    public void casLoginIsLogged() throws Exception {
        LoggedValidateTicketCallback callback = new LoggedValidateTicketCallback();
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A 130-character forwarded address is cut to its first 117 characters plus three dots,
        // 120 in all.
        request.addHeader("X-Forwarded-For", StringUtils.repeat("1", 130));
        request.setRemoteAddr("127.0.0.1");

        // Locale and attributes may be null; one log is queued, with 1 as its log type, operation
        // type and result.
        assertTrue(callback.onSuccessfulValidation(request, new MockHttpServletResponse(), "dave", null, null));
        UserLog[] logs = buffer.poll();
        assertEquals(1, logs.length);
        assertEquals("dave", logs[0].getUsername());
        assertEquals(1, logs[0].getLogType());
        assertEquals(1, logs[0].getOperationType());
        assertEquals(1, logs[0].getOperationResult());
        assertEquals(StringUtils.repeat("1", 117) + "...", logs[0].getIpAddress());
        assertEquals("用户通过CAS登录/跳转到系统成功。", logs[0].getContent());

        try {
            // A blank username throws UserNotFoundError, yet a log is still queued, with result 0
            // and the remote address, since this request has no forwarded header.
            callback.onSuccessfulValidation(new MockHttpServletRequest(), new MockHttpServletResponse(), " ", null, null);
            fail();
        } catch (UserNotFoundError expected) {
        }
        logs = buffer.poll();
        assertEquals(0, logs[0].getOperationResult());
        assertEquals("127.0.0.1", logs[0].getIpAddress());
        assertEquals("用户通过CAS登录/跳转到系统，发生错误：用户未找到。", logs[0].getContent());
    }
}
