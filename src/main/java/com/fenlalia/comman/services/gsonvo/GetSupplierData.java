/*
 * Holds a supplier-list reply and moves it between Android components as a Parcel: a status, a
 * message, and suppliers that each have an id, store name, image, approval flag and login URL. The
 * wrapper parcels one nested reply object. That object writes its two strings and then the
 * suppliers as a typed list, and each supplier writes its five strings in a fixed order. Reading
 * mirrors writing step for step, and the CREATOR fields are what the Parcel reads call to rebuild
 * each level.
 */
package com.fenlalia.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetSupplierData implements Parcelable {
    /**
     * Null until set by setData or read back from a Parcel.
     */
    public GetProduct data;

    public GetSupplierData() {
    }

    public GetProduct getData() {
        return data;
    }

    public void setData(GetProduct data) {
        this.data = data;
    }

    public GetSupplierData(Parcel parcel) {
        // readParcelable reads the class name that writeParcelable stored and rebuilds the nested
        // object through its CREATOR.
        data = parcel.readParcelable(GetSupplierData.class.getClassLoader());
    }

    public static class GetProduct implements Parcelable {
        public String status = "";
        public String msg = "";

        /**
         * Stored with writeTypedList, so each supplier is written without its class name and can
         * only be rebuilt through SupplierList.CREATOR.
         */
        public List<SupplierList> supplier;

        /**
         * Reads status, msg and then the supplier list, the same order writeToParcel uses.
         */
        public GetProduct(Parcel in) {
            status = in.readString();
            msg = in.readString();
            // readTypedList adds into the list it receives, so an empty one is created first.
            supplier = new ArrayList<>();
            in.readTypedList(supplier, SupplierList.CREATOR);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the reply from a Parcel and to make
         * typed arrays of it.
         */
        public static Creator<GetProduct> CREATOR = new Creator<GetProduct>() {
            @Override
            public GetProduct createFromParcel(Parcel in) {
                return new GetProduct(in);
            }

            @Override
            public GetProduct[] newArray(int size) {
                return new GetProduct[size];
            }
        };

        public List<SupplierList> getSupplier() {
            return supplier;
        }

        public void setSupplier(List<SupplierList> supplier) {
            this.supplier = supplier;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public GetProduct() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(status);
            parcel.writeString(msg);
            parcel.writeTypedList(supplier);
        }
    }

    public static class SupplierList implements Parcelable {
        public String supplier_id = "";
        public String store_name = "";
        public String store_image = "";
        /**
         * Kept as the raw string; nothing in this class turns it into a boolean.
         */
        public String is_approved = "";
        public String login_url = "";

        /**
         * These five reads follow writeToParcel field for field; a new field must go in at the
         * same position in both methods.
         */
        public SupplierList(Parcel in) {
            supplier_id = in.readString();
            store_name = in.readString();
            store_image = in.readString();
            is_approved = in.readString();
            login_url = in.readString();
        }

        public static Creator<SupplierList> CREATOR = new Creator<SupplierList>() {
            @Override
            public SupplierList createFromParcel(Parcel in) {
                return new SupplierList(in);
            }

            @Override
            public SupplierList[] newArray(int size) {
                return new SupplierList[size];
            }
        };

        public String getLogin_url() {
            return login_url;
        }

        public void setLogin_url(String login_url) {
            this.login_url = login_url;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_image() {
            return store_image;
        }

        public void setStore_image(String store_image) {
            this.store_image = store_image;
        }

        public String getIs_approved() {
            return is_approved;
        }

        public void setIs_approved(String is_approved) {
            this.is_approved = is_approved;
        }

        public SupplierList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && (store_name.contains(((SupplierList) obj).getStore_name()))) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Order is id, name, image, approval, login URL, the exact order the Parcel
            // constructor reads them back.
            parcel.writeString(supplier_id);
            parcel.writeString(store_name);
            parcel.writeString(store_image);
            parcel.writeString(is_approved);
            parcel.writeString(login_url);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags are handed on unchanged to the nested reply.
        parcel.writeParcelable(data, i);
    }

    public static Parcelable.Creator<GetSupplierData> CREATOR = new Parcelable.Creator<GetSupplierData>() {
        @Override
        public GetSupplierData[] newArray(int size) {
            return new GetSupplierData[size];
        }

        @Override
        public GetSupplierData createFromParcel(Parcel source) {
            return new GetSupplierData(source);
        }
    };
}
