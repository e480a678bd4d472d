/*
 * A single callback that receives each channel result as JSON text.
 */
package com.pellalix.channel;

/**
 * Receives the channel's results as JSON text. The game's scripts implement it.
 */
public interface ChannelListener {
    void onCallFunc(String paramJson);
}
