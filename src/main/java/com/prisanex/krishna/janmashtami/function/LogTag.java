/*
 * Tag strings passed to Android Log calls, such as those in the download classes.
 */
package com.prisanex.krishna.janmashtami.function;

public interface LogTag {
    String CHECK_DEBUG = "DEBUG Code",EXCEPTION="Log Exception",TMP_LOG="Temp Log check",API_EXCEPTION="Api Exception";
}
