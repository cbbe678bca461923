// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (share service): the dialog can show, and showing posts nothing.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public ShareDialog(Fragment fragment) {
	}

	public static boolean canShow(Class<ShareLinkContent> contentType) {
		return true;
	}

	public void show(ShareLinkContent content) {
	}
}
