/* Stand-in for the maker's framework, which no registry serves: an employee. */
package com.sf.framework.core.domain;

public interface IEmployee {
}
