/*
 * Supplies the picture-loading step for the explorer screen. Each picture is shown by displaying
 * galleryUrl into the ImageView through the BitmapUtils that StudentApplication returns for
 * viewID.
 */
package com.box.yyej.student.activity;

import android.widget.ImageView;

import com.box.yyej.activity.PictureExplorerActivity;
import com.box.yyej.student.StudentApplication;

public class PictureExplorer extends PictureExplorerActivity {

	@Override
	protected void showPicture(int viewID, ImageView imageView, String galleryUrl){
		StudentApplication.getBitmapUtils(viewID).display(imageView, galleryUrl);
	}

}
