package com.mimerex.components.store;

final class ShowLoginFormRunnable
	implements Runnable
{

	final LoginCallback parent;

	ShowLoginFormRunnable(LoginCallback logincallback1)
	{
		parent = logincallback1;
	}

	@Override
	final public void run()
	{
		parent.login.attachView();
	}
}
