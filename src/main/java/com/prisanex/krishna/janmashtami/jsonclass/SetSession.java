package com.prisanex.krishna.janmashtami.jsonclass;

/**
 * Reply of session/setSession: status "true" with the issued session value, else a message.
 */
public class SetSession {
    public String status;
    public String val;
    public String msg;
}
