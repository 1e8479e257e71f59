package com.mimerex.components.store;

final class ShowLoginErrorRunnable
	implements Runnable
{

	final LoginCallback parent;

	ShowLoginErrorRunnable(LoginCallback logincallback1)
	{
		parent = logincallback1;
	}

	@Override
	final public void run()
	{
		parent.login.attachView();
	}
}
