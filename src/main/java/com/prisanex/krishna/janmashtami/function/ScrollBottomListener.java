/*
 * A one-method, no-argument callback for reacting to scrolling reaching the bottom.
 */
package com.prisanex.krishna.janmashtami.function;

public interface ScrollBottomListener {
    void onScrollBottom();
}
