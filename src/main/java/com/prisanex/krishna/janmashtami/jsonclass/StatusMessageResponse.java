package com.prisanex.krishna.janmashtami.jsonclass;

/**
 * Reply that only carries a status, as from download-count/add.
 */
public class StatusMessageResponse {
    public String status;
}
