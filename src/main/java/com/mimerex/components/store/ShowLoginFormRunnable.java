/*
 * When run, attaches the view of the login held by the parent LoginCallback.
 */
package com.mimerex.components.store;

final class ShowLoginFormRunnable
	implements Runnable
{

	final LoginCallback parent;

	ShowLoginFormRunnable(LoginCallback parent)
	{
		this.parent = parent;
	}

	@Override
	final public void run()
	{
		parent.login.attachView();
	}
}
