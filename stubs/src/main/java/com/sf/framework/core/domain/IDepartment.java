/* Stand-in for the maker's framework, which no registry serves: a department. */
package com.sf.framework.core.domain;

public interface IDepartment {

	Long getId();

	String getDeptCode();
}
