/*
 * Base class for this app's network executers. Both constructors forward host, arguments and
 * listener to NetExecuter with the second argument fixed at 1, and one of them also passes a cache
 * timeout.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.base.task.executer.NetExecuter;

public abstract class BaseExecuter extends NetExecuter {

	public BaseExecuter(String host, String arguments, ExecuterListener listener) {
		super(host, 1, arguments, listener);
	}
	
	public BaseExecuter(String host, String arguments, int cacheTimeOut, ExecuterListener listener) {
		super(host, 1, arguments, cacheTimeOut, listener);
	}
	
}
