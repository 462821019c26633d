package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.DynamicLink and its
 * builders. The Firebase service that shortens links can't be reached here, so
 * buildShortDynamicLink() hands back the long form of the link, which the service also accepts:
 * https://<domain>/?link=<the encoded deep link>&apn=<the Android package>.
 */
public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri mLink;
        private String mDomain;
        private AndroidParameters mAndroidParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            mLink = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            mDomain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            mAndroidParameters = parameters;
            return this;
        }

        /**
         * The iOS parameters are dropped here, so unlike the real builder the link gets no ibi or
         * isi query parameters for the iOS bundle id and App Store id.
         */
        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri link = new Uri.Builder().scheme("https").authority(mDomain).path("/")
                    .appendQueryParameter("link", mLink.toString())
                    .appendQueryParameter("apn", mAndroidParameters.mPackageName).build();
            return Task.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return link;
                }
            });
        }
    }

    public static final class AndroidParameters {

        private final String mPackageName;

        private AndroidParameters(String packageName) {
            mPackageName = packageName;
        }

        public static final class Builder {

            private final String mPackageName;

            public Builder(String packageName) {
                mPackageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(mPackageName);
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
