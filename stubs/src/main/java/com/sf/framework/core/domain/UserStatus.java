/* Stand-in for the maker's framework, which no registry serves: the status of a user. */
package com.sf.framework.core.domain;

public enum UserStatus {
}
