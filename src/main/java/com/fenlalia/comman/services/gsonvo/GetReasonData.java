/*
 * Holds a reason-list reply (status, message, policy text and a list of id/text reason entries)
 * and carries it between Android components in a Parcel. The wrapper writes its one nested reply
 * object with writeParcelable. That object writes its three strings and then its entries as a
 * typed list, and reading has to follow exactly that order. Setters build instances directly,
 * while the Parcel constructors and CREATOR fields rebuild them on the receiving side.
 */
package com.fenlalia.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetReasonData implements Parcelable{

    /**
     * Null until it is set by setData or read from a Parcel.
     */
    public GetReason data;

    public GetReasonData() {
    }

    public GetReason getData() {
        return data;
    }

    public void setData(GetReason data) {
        this.data = data;
    }

    public GetReasonData(Parcel parcel) {
        // The class loader lets readParcelable resolve GetReason, whose class name writeParcelable
        // wrote ahead of its fields.
        data =  parcel.readParcelable(GetReason.class.getClassLoader());
    }

    public static class GetReason implements Parcelable{

        public String status="";
        public String msg="";
        public String policy = "";

        /**
         * Written with writeTypedList, so entries are stored without class names and rebuilt only
         * through ReasonDetails.CREATOR.
         */
        public List<ReasonDetails> reason;

        /**
         * Reads status, msg, policy, then the list, the same order writeToParcel uses; swapping
         * two reads would shift every later value.
         */
        public GetReason(Parcel in) {
            status = in.readString();
            msg = in.readString();
            policy = in.readString();
            // readTypedList fills the list it is handed, so a fresh list must exist before the
            // call.
            reason=new ArrayList<>();
            in.readTypedList(reason,ReasonDetails.CREATOR);
        }

        public static Creator<GetReason> CREATOR = new Creator<GetReason>() {
            @Override
            public GetReason createFromParcel(Parcel in) {
                return new GetReason(in);
            }

            @Override
            public GetReason[] newArray(int size) {
                return new GetReason[size];
            }
        };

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

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public List<ReasonDetails> getReason() {
            return reason;
        }

        public void setReason(List<ReasonDetails> reason) {
            this.reason = reason;
        }

        public GetReason() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(status);
            parcel.writeString(msg);
            parcel.writeString(policy);
            // Writes the entry count followed by each entry's own two strings.
            parcel.writeTypedList(reason);
        }
    }

    public static class ReasonDetails implements Parcelable{
        public String reason_id="";
        public String return_reason="";

        public ReasonDetails(Parcel in) {
            reason_id = in.readString();
            return_reason = in.readString();
        }

        public static Creator<ReasonDetails> CREATOR = new Creator<ReasonDetails>() {
            @Override
            public ReasonDetails createFromParcel(Parcel in) {
                return new ReasonDetails(in);
            }

            @Override
            public ReasonDetails[] newArray(int size) {
                return new ReasonDetails[size];
            }
        };

        public String getReason_id() {
            return reason_id;
        }

        public void setReason_id(String reason_id) {
            this.reason_id = reason_id;
        }

        public String getReturn_reason() {
            return return_reason;
        }

        public void setReturn_reason(String return_reason) {
            this.return_reason = return_reason;
        }

        public ReasonDetails() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(reason_id);
            parcel.writeString(return_reason);
        }

        @Override
        public boolean equals(Object o) {
            return ((ReasonDetails)o).getReason_id().equalsIgnoreCase(reason_id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags value is passed unchanged to the nested reply.
        parcel.writeParcelable(data, i);
    }

    public static Parcelable.Creator<GetReasonData> CREATOR = new Parcelable.Creator<GetReasonData>() {
        @Override
        public GetReasonData[] newArray(int size) {
            return new GetReasonData[size];
        }
        @Override
        public GetReasonData createFromParcel(Parcel source) {
            return new GetReasonData(source);
        }
    };
}
