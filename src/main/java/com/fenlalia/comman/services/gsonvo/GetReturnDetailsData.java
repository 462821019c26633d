/*
 * Holds one return request and passes it between components as a Parcelable tree:
 * GetReturnDetailsData wraps Data, Data holds a single ReturnDetail, and ReturnDetail holds the
 * returned products and the image entries. Each writeToParcel writes its fields and then its
 * children, and each Parcel constructor reads them back in the same order, because a parcel keeps
 * values by position only. ItemList here is this class's own nested type, with product_ fields and
 * a reason_name, and is distinct from GetOrderDetailsData.ItemList though the names match.
 */
package com.fenlalia.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One return's details, {"data": {"status", "msg", "detail": {...}}}.
 */
public class GetReturnDetailsData implements Parcelable {

    /**
     * Null until set; readParcelable gives null back when a null was written here.
     */
    public Data data;

    public GetReturnDetailsData() {
    }

    public Data getData() {
        return data;
    }

    /**
     * Passes Data's class loader so readParcelable can resolve Data.CREATOR from the class name in
     * the parcel.
     */
    public GetReturnDetailsData(Parcel in) {
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(data, flags);
    }

    /**
     * Required by the Parcelable contract; readParcelable finds it by this exact name, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<GetReturnDetailsData> CREATOR = new Creator<GetReturnDetailsData>() {
        @Override
        public GetReturnDetailsData createFromParcel(Parcel in) {
            return new GetReturnDetailsData(in);
        }

        @Override
        public GetReturnDetailsData[] newArray(int size) {
            return new GetReturnDetailsData[size];
        }
    };

    /**
     * Status, message and one detail object; the detail is a single object, not a list as in the
     * orders answer.
     */
    public static class Data implements Parcelable {

        public String status = "";
        public String msg = "";
        public ReturnDetail detail;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ReturnDetail getDetail() {
            return detail;
        }

        public Data(Parcel in) {
            status = in.readString();
            msg = in.readString();
            // A null detail written by writeParcelable is read back as null, so getDetail can
            // return null after a round trip.
            detail = in.readParcelable(ReturnDetail.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(status);
            parcel.writeString(msg);
            // The detail goes last, after the two strings, matching the read order in the Parcel
            // constructor.
            parcel.writeParcelable(detail, flags);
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

    /**
     * One return: its ids, status and dates as strings, the delivery and consignment fields, and
     * the lists of returned products and image entries.
     */
    public static class ReturnDetail implements Parcelable {

        public String return_id = "";
        public String order_id = "";
        public String status = "";
        public String request_date = "";
        public String package_condition = "";
        public String resolution_type = "";
        public String delivery_status = "";
        public String additional_info = "";
        public String admin_consignment_number = "";
        public String customer_consignment_number = "";
        /**
         * Unqualified ItemList resolves to this class's nested ItemList, so these are return lines
         * with a reason, not order items.
         */
        public ArrayList<ItemList> products;
        public ArrayList<Image> images;

        public ReturnDetail() {
        }

        public String getReturn_id() {
            return return_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStatus() {
            return status;
        }

        public String getRequest_date() {
            return request_date;
        }

        public String getPackage_condition() {
            return package_condition;
        }

        public String getResolution_type() {
            return resolution_type;
        }

        public String getDelivery_status() {
            return delivery_status;
        }

        public String getAdditional_info() {
            return additional_info;
        }

        public String getAdmin_consignment_number() {
            return admin_consignment_number;
        }

        public String getCustomer_consignment_number() {
            return customer_consignment_number;
        }

        public ArrayList<ItemList> getProducts() {
            return products;
        }

        public ArrayList<Image> getImages() {
            return images;
        }

        /**
         * Reads ten strings from return_id to customer_consignment_number, then products, then
         * images, exactly as writeToParcel writes them; a null products or images list comes back
         * as an empty list because readTypedList adds nothing for the -1 count written for null.
         */
        public ReturnDetail(Parcel in) {
            return_id = in.readString();
            order_id = in.readString();
            status = in.readString();
            request_date = in.readString();
            package_condition = in.readString();
            resolution_type = in.readString();
            delivery_status = in.readString();
            additional_info = in.readString();
            admin_consignment_number = in.readString();
            customer_consignment_number = in.readString();
            products = new ArrayList<>();
            in.readTypedList(products, ItemList.CREATOR);
            images = new ArrayList<>();
            in.readTypedList(images, Image.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(return_id);
            parcel.writeString(order_id);
            parcel.writeString(status);
            parcel.writeString(request_date);
            parcel.writeString(package_condition);
            parcel.writeString(resolution_type);
            parcel.writeString(delivery_status);
            parcel.writeString(additional_info);
            parcel.writeString(admin_consignment_number);
            parcel.writeString(customer_consignment_number);
            parcel.writeTypedList(products);
            // images follow products, each as a count and then its entries, so the reader must
            // take products first.
            parcel.writeTypedList(images);
        }

        public static final Creator<ReturnDetail> CREATOR = new Creator<ReturnDetail>() {
            @Override
            public ReturnDetail createFromParcel(Parcel in) {
                return new ReturnDetail(in);
            }

            @Override
            public ReturnDetail[] newArray(int size) {
                return new ReturnDetail[size];
            }
        };
    }

    /**
     * One returned product line with its price, quantity and reason_name, all as strings.
     */
    public static class ItemList implements Parcelable {

        public String product_sku = "";
        public String product_name = "";
        public String product_image = "";
        public String product_price = "";
        public String product_qty = "";
        public String reason_name = "";

        public ItemList() {
        }

        public String getProduct_sku() {
            return product_sku;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_qty() {
            return product_qty;
        }

        public String getReason_name() {
            return reason_name;
        }

        /**
         * Six strings in the fixed order product_sku, product_name, product_image, product_price,
         * product_qty, reason_name; the write order below must match.
         */
        public ItemList(Parcel in) {
            product_sku = in.readString();
            product_name = in.readString();
            product_image = in.readString();
            product_price = in.readString();
            product_qty = in.readString();
            reason_name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(product_sku);
            parcel.writeString(product_name);
            parcel.writeString(product_image);
            parcel.writeString(product_price);
            parcel.writeString(product_qty);
            parcel.writeString(reason_name);
        }

        public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
            @Override
            public ItemList createFromParcel(Parcel in) {
                return new ItemList(in);
            }

            @Override
            public ItemList[] newArray(int size) {
                return new ItemList[size];
            }
        };
    }

    /**
     * A single-string entry; as a Parcelable it goes through writeTypedList and readTypedList like
     * the other lists.
     */
    public static class Image implements Parcelable {

        public String image = "";

        public Image() {
        }

        public String getImage() {
            return image;
        }

        public Image(Parcel in) {
            image = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(image);
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }
}
