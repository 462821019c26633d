/*
 * Carries the notifications answer between Android components as a Parcelable tree.
 * GetNotificationData wraps one Data, which holds status, msg and a typed list of
 * NotificationDetail rows. At each level, writeToParcel writes the fields and the Parcel
 * constructor reads them back in the same order, reached through that level's CREATOR. Writing the
 * outer object nests Data, which nests each detail, so a round trip rebuilds the whole tree.
 */
package com.fenlalia.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The notifications answer, {"data": {"status", "msg", "details": [...]}}. is_read is "1" once
 * the user has opened a notification.
 */
public class GetNotificationData implements Parcelable {

    /**
     * Null until the answer is parsed or unparcelled; getData hands back the same instance, not a
     * copy.
     */
    public Data data;

    public GetNotificationData() {
    }

    public Data getData() {
        return data;
    }

    /**
     * Android locates Data.CREATOR through the given class loader, so this read must mirror the
     * single writeParcelable in writeToParcel.
     */
    public GetNotificationData(Parcel in) {
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero, because none of these fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(data, flags);
    }

    /**
     * Android requires this public static field named CREATOR to rebuild instances and arrays of
     * this class from a Parcel.
     */
    public static final Creator<GetNotificationData> CREATOR = new Creator<GetNotificationData>() {
        @Override
        public GetNotificationData createFromParcel(Parcel in) {
            return new GetNotificationData(in);
        }

        @Override
        public GetNotificationData[] newArray(int size) {
            return new GetNotificationData[size];
        }
    };

    public static class Data implements Parcelable {

        /**
         * Starting values are empty strings rather than null, so a row built by the no-argument
         * constructor reads as empty when a key is absent.
         */
        public String status = "";
        public String msg = "";
        public ArrayList<NotificationDetail> details;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<NotificationDetail> getDetails() {
            return details;
        }

        /**
         * Reads status, then msg, then the list, matching the write order below; swapping any two
         * reads would shift every later value.
         */
        public Data(Parcel in) {
            status = in.readString();
            msg = in.readString();
            // readTypedList fills an existing list, so a fresh one is created here before the
            // items are read.
            details = new ArrayList<>();
            // Each item is rebuilt by NotificationDetail.CREATOR, which calls the Parcel
            // constructor of that class.
            in.readTypedList(details, NotificationDetail.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(status);
            parcel.writeString(msg);
            // Writes the item count and then each row's writeToParcel, which Data(Parcel) reads
            // back with readTypedList.
            parcel.writeTypedList(details);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static class NotificationDetail implements Parcelable {

        /**
         * Setters exist only for the first eight fields; category_id, category_name, productid and
         * sku can be read but not set through a method.
         */
        public String notification_id = "";
        public String userid = "";
        public String supplier_id = "";
        public String title = "";
        public String message = "";
        public String link = "";
        public String is_read = "";
        public String created_date = "";
        public String category_id = "";
        public String category_name = "";
        public String productid = "";
        public String sku = "";

        public NotificationDetail() {
        }

        public String getNotification_id() {
            return notification_id;
        }

        public void setNotification_id(String notification_id) {
            this.notification_id = notification_id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getProductid() {
            return productid;
        }

        public String getSku() {
            return sku;
        }

        /**
         * The twelve strings are read in exactly the order writeToParcel writes them,
         * notification_id first and sku last; a new field must be added at the same position in
         * both methods.
         */
        public NotificationDetail(Parcel in) {
            notification_id = in.readString();
            userid = in.readString();
            supplier_id = in.readString();
            title = in.readString();
            message = in.readString();
            link = in.readString();
            is_read = in.readString();
            created_date = in.readString();
            category_id = in.readString();
            category_name = in.readString();
            productid = in.readString();
            // After reading sku the parcel position sits just past this row, where readTypedList
            // expects the next one to begin.
            sku = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Order here is the wire format for one row; Data writes the rows one after another,
            // so a change shifts every later row in the list.
            parcel.writeString(notification_id);
            parcel.writeString(userid);
            parcel.writeString(supplier_id);
            parcel.writeString(title);
            parcel.writeString(message);
            parcel.writeString(link);
            parcel.writeString(is_read);
            parcel.writeString(created_date);
            parcel.writeString(category_id);
            parcel.writeString(category_name);
            parcel.writeString(productid);
            parcel.writeString(sku);
        }

        public static final Creator<NotificationDetail> CREATOR = new Creator<NotificationDetail>() {
            @Override
            public NotificationDetail createFromParcel(Parcel in) {
                return new NotificationDetail(in);
            }

            @Override
            public NotificationDetail[] newArray(int size) {
                return new NotificationDetail[size];
            }
        };
    }
}
