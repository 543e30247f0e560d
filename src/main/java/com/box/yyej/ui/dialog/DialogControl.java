/*
 * Contract for showing and hiding a shared wait dialog.
 */
package com.box.yyej.ui.dialog;

import com.box.yyej.ui.CustomProgressDialog;

public interface DialogControl
{
	/**显示等待dialog**/
	CustomProgressDialog showWaitDialog();
	/**隐藏等待dialog**/
	void hideWaitDialog();
}
