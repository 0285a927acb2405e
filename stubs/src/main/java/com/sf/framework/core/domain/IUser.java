/* Stand-in for the maker's framework, which no registry serves: a signed-in user. */
package com.sf.framework.core.domain;

import java.util.List;

public interface IUser {

	Long getId();

	/** The ids of the departments granted to the user; null when none is granted. */
	List<Long> getAuthDepartmentIds();
}
