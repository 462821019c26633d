/*
 * Holds the orders answer as a tree of plain objects and lets the whole tree cross between Android
 * components as one Parcelable. GetOrderDetailsData wraps Data, Data holds the OrderDetails list,
 * and each OrderDetails holds one DeliveryAddress plus ItemList and TrackOrder lists. Writing
 * starts at the root: each writeToParcel writes its own fields and then asks its children to write
 * theirs. Each Parcel constructor reads the same fields back in exactly that order, since a parcel
 * carries values by position and not by name. The no-argument constructors leave every string
 * empty and every nested object or list null until something fills them.
 */
package com.fenlalia.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The orders answer, {"data": {"status", "msg", "details": [...], "order_status": [...]}}, for the
 * order list (one entry per order) and for one order's details, cancel and track screens. Amounts
 * come as plain decimal strings.
 */
public class GetOrderDetailsData implements Parcelable {

    /**
     * Null until set; writeParcelable writes a null marker for it and readParcelable then gives
     * null back, so getData can return null after a round trip.
     */
    public Data data;

    public GetOrderDetailsData() {
    }

    public Data getData() {
        return data;
    }

    /**
     * Passes Data's class loader so readParcelable can find Data.CREATOR from the class name
     * stored in the parcel.
     */
    public GetOrderDetailsData(Parcel in) {
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; the same holds for every nested class
        // below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(data, flags);
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR; readParcelable and
     * Intent extras look it up by that name, so renaming it breaks unparceling.
     */
    public static final Creator<GetOrderDetailsData> CREATOR = new Creator<GetOrderDetailsData>() {
        @Override
        public GetOrderDetailsData createFromParcel(Parcel in) {
            return new GetOrderDetailsData(in);
        }

        @Override
        public GetOrderDetailsData[] newArray(int size) {
            return new GetOrderDetailsData[size];
        }
    };

    /**
     * Wraps the reply status, message, the orders and the order_status strings; writeToParcel and
     * the Parcel constructor both use the order status, msg, details, order_status.
     */
    public static class Data implements Parcelable {

        /**
         * Start empty so an object made by the no-argument constructor and never filled returns an
         * empty string, not null, from getStatus and getMsg.
         */
        public String status = "";
        public String msg = "";
        public ArrayList<OrderDetails> details;
        public ArrayList<String> order_status;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<OrderDetails> getDetails() {
            return details;
        }

        public ArrayList<String> getOrder_status() {
            return order_status;
        }

        public Data(Parcel in) {
            status = in.readString();
            msg = in.readString();
            // A fresh list is needed because readTypedList only fills the list it is given.
            // writeTypedList writes a null list as the count -1, which adds nothing here, so
            // details comes back empty rather than null; a list of 3 orders is written as 3
            // followed by each order.
            details = new ArrayList<>();
            in.readTypedList(details, OrderDetails.CREATOR);
            // Unlike details, a null order_status written by writeStringList comes back from
            // createStringArrayList as null, so readers of getOrder_status still need a null
            // check.
            order_status = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(status);
            parcel.writeString(msg);
            // Each order is written by OrderDetails.writeToParcel, so a field added to
            // OrderDetails must be written there and read at the same position in its Parcel
            // constructor.
            parcel.writeTypedList(details);
            parcel.writeStringList(order_status);
        }

        /**
         * Found by readParcelable in the root's constructor through Data's class loader.
         */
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
     * One order with its ids, status, money amounts, shipping and tracking values, the delivery
     * address and the item and tracking-step lists; every scalar is a string.
     */
    public static class OrderDetails implements Parcelable {

        public String id = "";
        public String order_code = "";
        public String status = "";
        public String updated_date = "";
        public String currency_symbol = "";
        public String subtotal = "";
        public String shipping = "";
        public String tax = "";
        public String discount = "";
        public String cod_price = "";
        public String grand_total = "";
        public String coupon_code = "";
        public String payment_method = "";
        public String shipping_method = "";
        public String delivery_type = "";
        public String store_name = "";
        /**
         * Null when not set; it is the only nested object here and, unlike the two lists, survives
         * a parcel round trip as null.
         */
        public DeliveryAddress delivery_address;
        public String tracking_name = "";
        public String tracking_id = "";
        public String tracking_url = "";
        public String latitude = "";
        public String longitude = "";
        public ArrayList<ItemList> item_list;
        /**
         * Tracking steps are kept in the order given; nothing here sorts them by date.
         */
        public ArrayList<TrackOrder> track_order;

        public OrderDetails() {
        }

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getStatus() {
            return status;
        }

        /**
         * status is the only field with a setter, so it is the one value code can change on a
         * parsed or unparceled order; the change is carried by the next writeToParcel.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getShipping() {
            return shipping;
        }

        public String getTax() {
            return tax;
        }

        public String getDiscount() {
            return discount;
        }

        public String getCod_price() {
            return cod_price;
        }

        public String getGrand_total() {
            return grand_total;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getShipping_method() {
            return shipping_method;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getStore_name() {
            return store_name;
        }

        public DeliveryAddress getDelivery_address() {
            return delivery_address;
        }

        public String getTracking_name() {
            return tracking_name;
        }

        public String getTracking_id() {
            return tracking_id;
        }

        public String getTracking_url() {
            return tracking_url;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public ArrayList<ItemList> getItem_list() {
            return item_list;
        }

        public ArrayList<TrackOrder> getTrack_order() {
            return track_order;
        }

        /**
         * Reads sixteen strings from id to store_name, then the address, then five strings from
         * tracking_name to longitude, then item_list and track_order, mirroring writeToParcel;
         * moving one read without its write shifts every later value, so swapping subtotal and
         * shipping here would make getSubtotal return the shipping amount.
         */
        public OrderDetails(Parcel in) {
            id = in.readString();
            order_code = in.readString();
            status = in.readString();
            updated_date = in.readString();
            currency_symbol = in.readString();
            subtotal = in.readString();
            shipping = in.readString();
            tax = in.readString();
            discount = in.readString();
            cod_price = in.readString();
            grand_total = in.readString();
            coupon_code = in.readString();
            payment_method = in.readString();
            shipping_method = in.readString();
            delivery_type = in.readString();
            store_name = in.readString();
            // Uses DeliveryAddress's class loader to resolve its CREATOR; a null address written
            // below is read back as null.
            delivery_address = in.readParcelable(DeliveryAddress.class.getClassLoader());
            tracking_name = in.readString();
            tracking_id = in.readString();
            tracking_url = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            // As in Data, a null item_list or track_order written below comes back as an empty
            // list, since readTypedList fills the list it is handed.
            item_list = new ArrayList<>();
            in.readTypedList(item_list, ItemList.CREATOR);
            track_order = new ArrayList<>();
            in.readTypedList(track_order, TrackOrder.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(id);
            parcel.writeString(order_code);
            parcel.writeString(status);
            parcel.writeString(updated_date);
            parcel.writeString(currency_symbol);
            parcel.writeString(subtotal);
            parcel.writeString(shipping);
            parcel.writeString(tax);
            parcel.writeString(discount);
            parcel.writeString(cod_price);
            parcel.writeString(grand_total);
            parcel.writeString(coupon_code);
            parcel.writeString(payment_method);
            parcel.writeString(shipping_method);
            parcel.writeString(delivery_type);
            parcel.writeString(store_name);
            // The parent's flags are passed on so the nested address is written under the same
            // write flags.
            parcel.writeParcelable(delivery_address, flags);
            parcel.writeString(tracking_name);
            parcel.writeString(tracking_id);
            parcel.writeString(tracking_url);
            parcel.writeString(latitude);
            parcel.writeString(longitude);
            // Each list goes out as its element count followed by each element, so the reader
            // takes exactly that many ItemList entries before it starts on track_order.
            parcel.writeTypedList(item_list);
            parcel.writeTypedList(track_order);
        }

        public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
            @Override
            public OrderDetails createFromParcel(Parcel in) {
                return new OrderDetails(in);
            }

            @Override
            public OrderDetails[] newArray(int size) {
                return new OrderDetails[size];
            }
        };
    }

    /**
     * The shipping address of one order as six strings, written and read in the order fullname,
     * address, city, state, country, zipcode.
     */
    public static class DeliveryAddress implements Parcelable {

        public String ship_fullname = "";
        public String ship_address = "";
        public String ship_city = "";
        public String ship_state = "";
        public String ship_country = "";
        public String ship_zipcode = "";

        public DeliveryAddress() {
        }

        public String getShip_fullname() {
            return ship_fullname;
        }

        public String getShip_address() {
            return ship_address;
        }

        public String getShip_city() {
            return ship_city;
        }

        public String getShip_state() {
            return ship_state;
        }

        public String getShip_country() {
            return ship_country;
        }

        public String getShip_zipcode() {
            return ship_zipcode;
        }

        /**
         * Reads in the same order writeToParcel writes; a null field written there comes back as
         * null, not as the empty default, because this constructor overwrites every initializer.
         */
        public DeliveryAddress(Parcel in) {
            ship_fullname = in.readString();
            ship_address = in.readString();
            ship_city = in.readString();
            ship_state = in.readString();
            ship_country = in.readString();
            ship_zipcode = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(ship_fullname);
            parcel.writeString(ship_address);
            parcel.writeString(ship_city);
            parcel.writeString(ship_state);
            parcel.writeString(ship_country);
            parcel.writeString(ship_zipcode);
        }

        /**
         * Used by readParcelable in OrderDetails to rebuild the address.
         */
        public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
            @Override
            public DeliveryAddress createFromParcel(Parcel in) {
                return new DeliveryAddress(in);
            }

            @Override
            public DeliveryAddress[] newArray(int size) {
                return new DeliveryAddress[size];
            }
        };
    }

    /**
     * One ordered item; product_return is "1" while the item can be returned.
     */
    public static class ItemList implements Parcelable {

        public String item_id = "";
        public String product_id = "";
        public String name = "";
        public String sku = "";
        public String qty = "";
        public String price = "";
        public String image = "";
        public String attribute_string = "";
        public String product_return = "";

        public ItemList() {
        }

        public String getItem_id() {
            return item_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public String getQty() {
            return qty;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public String getAttribute_string() {
            return attribute_string;
        }

        public String getProduct_return() {
            return product_return;
        }

        /**
         * Reads nine strings from item_id to product_return in the order writeToParcel writes
         * them; qty, price and product_return stay text and are never parsed here.
         */
        public ItemList(Parcel in) {
            item_id = in.readString();
            product_id = in.readString();
            name = in.readString();
            sku = in.readString();
            qty = in.readString();
            price = in.readString();
            image = in.readString();
            attribute_string = in.readString();
            product_return = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(item_id);
            parcel.writeString(product_id);
            parcel.writeString(name);
            parcel.writeString(sku);
            parcel.writeString(qty);
            parcel.writeString(price);
            parcel.writeString(image);
            parcel.writeString(attribute_string);
            parcel.writeString(product_return);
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
     * One step on the way of the order.
     */
    public static class TrackOrder implements Parcelable {

        /**
         * All three start empty and stay text; the date is not parsed or formatted here.
         */
        public String name = "";
        public String status = "";
        public String date = "";

        public TrackOrder() {
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        /**
         * Reads name, status, date in the order writeToParcel writes them; each step in
         * track_order is written and read through this pair.
         */
        public TrackOrder(Parcel in) {
            name = in.readString();
            status = in.readString();
            date = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(name);
            parcel.writeString(status);
            parcel.writeString(date);
        }

        public static final Creator<TrackOrder> CREATOR = new Creator<TrackOrder>() {
            @Override
            public TrackOrder createFromParcel(Parcel in) {
                return new TrackOrder(in);
            }

            @Override
            public TrackOrder[] newArray(int size) {
                return new TrackOrder[size];
            }
        };
    }
}
