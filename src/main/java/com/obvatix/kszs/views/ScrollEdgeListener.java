/*
 * Single no-argument callback for signalling that scrolling reached an edge.
 */
package com.obvatix.kszs.views;

public interface ScrollEdgeListener {
	void onEdgeReached();
}
