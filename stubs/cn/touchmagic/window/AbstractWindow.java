/*
 * Stand-in for the maker's engine (cn.touchmagic.window), which can't be had: a window with its
 * components, and the stack of open windows. Events go to the top window; drawing goes from the
 * bottom up, starting at the topmost full-screen window, which hides those under it.
 */
package cn.touchmagic.window;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import cn.touchmagic.engine.ICanvas;

public abstract class AbstractWindow implements IWindow {
	private static final List<AbstractWindow> opened = new ArrayList<AbstractWindow>();
	private final List<IWindow> components = new ArrayList<IWindow>();
	private boolean fullScreen;

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/** Every open window is drawn each frame here, focused or not. */
	public void setFocusUpdate(boolean focusUpdate) {
	}

	public void addComponent(IWindow component) {
		components.add(component);
	}

	public void removeAll() {
		components.clear();
	}

	public void draw(ICanvas g) {
		for (IWindow component : components)
			component.draw(g);
	}

	public void keyEventHandler(int key, int event) {
	}

	public void destroy() {
		removeAll();
	}

	public String formCallback(Activity activity) {
		return null;
	}

	/** Runs the window's public init(), if it has one, and puts it on top. */
	public void open() {
		try {
			Method init = getClass().getMethod("init");
			init.invoke(this);
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		opened.add(this);
	}

	public void close() {
		if (opened.remove(this))
			destroy();
	}

	public static IWindow top() {
		return opened.isEmpty() ? null : opened.get(opened.size() - 1);
	}

	public static void closeAll() {
		while (top() != null)
			((AbstractWindow) top()).close();
	}

	public static void keyEvent(int key, int event) {
		IWindow top = top();
		if (top != null)
			top.keyEventHandler(key, event);
	}

	public static void drawAll(ICanvas g) {
		int first = 0;
		for (int i = 0; i < opened.size(); i++)
			if (opened.get(i).fullScreen)
				first = i;
		for (AbstractWindow window : new ArrayList<AbstractWindow>(opened.subList(first, opened.size())))
			window.draw(g);
	}
}
