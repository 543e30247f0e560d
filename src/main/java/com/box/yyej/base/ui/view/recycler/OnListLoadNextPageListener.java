/*
 * Single-method callback that receives a View, for requesting the next page of a list.
 */
package com.box.yyej.base.ui.view.recycler;

import android.view.View;

public interface OnListLoadNextPageListener
{
    void onLoadNextPage(View view);

}
