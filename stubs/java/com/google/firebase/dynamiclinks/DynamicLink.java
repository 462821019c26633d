package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.DynamicLink and its
 * builders. Shortening a link needs the Firebase service, which can't be reached here, so
 * buildShortDynamicLink() hands back a failed task.
 */
public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri mLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            mLink = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Task.forException(new IOException("Firebase Dynamic Links is not reachable; no short link for " + mLink));
        }
    }

    public static final class AndroidParameters {

        private AndroidParameters() {
        }

        public static final class Builder {

            public Builder(String packageName) {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class IosParameters {

        private IosParameters() {
        }

        public static final class Builder {

            public Builder(String bundleId) {
            }

            public Builder setAppStoreId(String appStoreId) {
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }
}
