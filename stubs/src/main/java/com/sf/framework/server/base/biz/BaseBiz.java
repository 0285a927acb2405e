/* Stand-in for the maker's framework, which no registry serves: the base of the business services. */
package com.sf.framework.server.base.biz;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseBiz implements IBiz {

	protected final Log log = LogFactory.getLog(getClass());
}
