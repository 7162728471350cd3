/*
 * String tags naming three fragments, shared as constants.
 */
package com.prisanex.krishna.janmashtami.function;

public interface FragmentTag {
    String REGISTER = "REGISTER", VIEW_MY_CARD = "VIEW_MY_CARD",QR_SCAN="QR_SCAN";
}
