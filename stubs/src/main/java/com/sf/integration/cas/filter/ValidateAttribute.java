/* Stand-in for the maker's CAS sign-in integration, which no registry serves: the attributes that the sign-in service hands over with a validated ticket. */
package com.sf.integration.cas.filter;

public class ValidateAttribute {
}
