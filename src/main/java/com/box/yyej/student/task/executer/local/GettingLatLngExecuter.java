/*
 * An Executer that only hands its listener to the base class; its run step has an empty body, so
 * executing it does no work.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;

public class GettingLatLngExecuter extends Executer {

	public GettingLatLngExecuter(ExecuterListener listener) {
		super(listener);
	}

	@Override
	public void run() {
	}
}
