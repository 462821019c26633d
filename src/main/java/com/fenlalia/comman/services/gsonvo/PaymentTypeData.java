/*
 * Holds a list of payment methods and carries it through a Parcel, each method pairing a value
 * string with a display label. The outer object writes only the typed list, and each method writes
 * its value and then its label. The Parcel constructors read those fields back in the same order
 * through the CREATOR fields.
 */
package com.fenlalia.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypeData implements Parcelable {

    /**
     * Parcelled directly as a typed list: the method count followed by each method's two strings.
     */
    public List<GetPayment> payment_methods;

    public PaymentTypeData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<GetPayment> getPayment_methods() {
        return payment_methods;
    }

    public void setPayment_methods(List<GetPayment> payment_methods) {
        this.payment_methods = payment_methods;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each element is written without its class name, so reading depends on
        // GetPayment.CREATOR.
        parcel.writeTypedList(payment_methods);
    }

    public PaymentTypeData(Parcel parcel) {
        // readTypedList fills an existing list, so one is created before reading.
        payment_methods = new ArrayList<GetPayment>();
        parcel.readTypedList(payment_methods, GetPayment.CREATOR);
    }

    public static Parcelable.Creator<PaymentTypeData> CREATOR = new Parcelable.Creator<PaymentTypeData>() {
        @Override
        public PaymentTypeData[] newArray(int size) {
            return new PaymentTypeData[size];
        }

        @Override
        public PaymentTypeData createFromParcel(Parcel source) {
            return new PaymentTypeData(source);
        }
    };


    public static class GetPayment implements Parcelable{

        public String value="";
        public String label="";

        public GetPayment() {
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads value before label, matching writeToParcel; changing one side alone would swap the
         * two fields.
         */
        public GetPayment(Parcel in) {
            this.value = in.readString();
            this.label = in.readString();
        }

        public static Creator<GetPayment> CREATOR = new Creator<GetPayment>() {
            @Override
            public GetPayment createFromParcel(Parcel in) {
                return new GetPayment(in);
            }

            @Override
            public GetPayment[] newArray(int size) {
                return new GetPayment[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(value);
            parcel.writeString(label);
        }
    }
}
