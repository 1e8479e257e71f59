package com.mimerex.components.store;

final class LoginSuccessRunnable
	implements Runnable
{

	final LoginCallback parent;

	LoginSuccessRunnable(LoginCallback logincallback1)
	{
		parent = logincallback1;
	}

	@Override
	final public void run()
	{
		parent.login.openNextPage();
	}
}
