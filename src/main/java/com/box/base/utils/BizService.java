/*
 * Process-wide holder for upload settings: getInstance lazily creates the single instance, and
 * init stores the app id, user id and sign and builds the photo UploadManager from the context and
 * app id. Until init runs, getUploadPhotoManager and getSIGN return null.
 */
package com.box.base.utils;

import android.content.Context;

import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;

public class BizService {
	public static Const.ServerEnv ENVIRONMENT;
	
    public String getSIGN() {
		return SIGN;
	}

	private static BizService sIntance = null;
    private String SIGN; 
	private String APPID;
    private String USERID;
    
	private UploadManager mPhotoUploadManager;

	public static synchronized BizService getInstance() {
		if (sIntance == null) {
			synchronized (INSTANCE_LOCK) {	
				if (sIntance == null) {
					sIntance = new BizService();
				}
			}
		}
		return sIntance;
	}

	private static final byte[] INSTANCE_LOCK = new byte[0];

	private BizService() {}
    
    public void init(Context context, String appid, String userid, String sign)
    {
    	APPID = appid;
    	USERID = userid;
    	SIGN = sign;
    	
    	// Calling init again replaces the stored values and the manager.
    	mPhotoUploadManager = new UploadManager(context, APPID, Const.FileType.Photo, null);
    }

    public UploadManager getUploadPhotoManager()
    {
    	return mPhotoUploadManager;
    }

}
