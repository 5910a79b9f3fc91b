/*
 * A single boolean query for whether the network is online.
 */
package com.alnovex.chat;

public interface NetworkState
{
	boolean networkIsOnline();
}
