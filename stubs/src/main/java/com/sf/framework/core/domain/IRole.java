/* Stand-in for the maker's framework, which no registry serves: a role. */
package com.sf.framework.core.domain;

public interface IRole {
}
