// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent (share service): the link content the share dialog takes.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	public static final class Builder {
		public Builder setContentTitle(String contentTitle) {
			return this;
		}

		public Builder setContentDescription(String contentDescription) {
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent();
		}
	}
}
