/*
 * Opens the login's next page. LoginCallback posts it when stored credentials match.
 */
package com.mimerex.components.store;

final class LoginSuccessRunnable
	implements Runnable
{

	final LoginCallback parent;

	LoginSuccessRunnable(LoginCallback parent)
	{
		this.parent = parent;
	}

	@Override
	final public void run()
	{
		parent.login.openNextPage();
	}
}
