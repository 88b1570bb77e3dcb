/*
 * Stand-in for the maker's engine (cn.touchmagic.window), which can't be had: a window or a
 * component of one. Events: key press 0, key release 1, touch down 2, up 3, move 4; a touch packs
 * x << 16 | y into the key. A public init() of a window is run when it is opened; it is not
 * declared here, since a window may keep an init() of its own private.
 */
package cn.touchmagic.window;

import android.app.Activity;

import cn.touchmagic.engine.ICanvas;

public interface IWindow {
	void keyEventHandler(int key, int event);

	void draw(ICanvas g);

	void destroy();

	/** The form behind FormActivity was confirmed: null closes it, else the error to show. */
	String formCallback(Activity activity);
}
