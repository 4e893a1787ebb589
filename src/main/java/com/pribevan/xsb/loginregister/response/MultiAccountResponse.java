/*
 * Holds two account records, a current one and a candidate one, so the whole tree can be passed
 * between Android components in a Parcel. Each level implements Parcelable: the response, each
 * account and its binding flags. Each has a CREATOR that rebuilds it through a protected Parcel
 * constructor, which reads fields in exactly the order writeToParcel writes them. Nested objects
 * go through writeParcelable, so each is rebuilt by its own type's CREATOR. Public no-arg
 * constructors and public fields let instances be built and filled directly.
 */
package com.pribevan.xsb.loginregister.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiAccountResponse implements Parcelable{

    public AccountInfoBean current_account;
    public AccountInfoBean candidate_account;

    /**
     * Required by the Parcelable contract; newArray only allocates an array, so every slot starts
     * null.
     */
    public static final Creator<MultiAccountResponse> CREATOR = new Creator<MultiAccountResponse>() {
        @Override
        public MultiAccountResponse createFromParcel(Parcel in) {
            return new MultiAccountResponse(in);
        }

        @Override
        public MultiAccountResponse[] newArray(int size) {
            return new MultiAccountResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either account may be null, and a null written by writeParcelable reads back as null;
        // the order written here is the order the Parcel constructor must read.
        dest.writeParcelable(this.current_account, flags);
        dest.writeParcelable(this.candidate_account, flags);
    }

    public MultiAccountResponse(){}

    protected MultiAccountResponse(Parcel in) {
        // Mirrors writeToParcel: current_account first, then candidate_account, each found through
        // AccountInfoBean's class loader.
        this.current_account = in.readParcelable(AccountInfoBean.class.getClassLoader());
        this.candidate_account = in.readParcelable(AccountInfoBean.class.getClassLoader());
    }

    public static class AccountInfoBean implements Parcelable{

        public BindingLogoMapBean binding_logo_map;
        public String image_url;
        public String nick_name;
        public int total_score;
        public int  comment_size;
        public int favorite_size;
        public String  passport_id;

        public static final Creator<AccountInfoBean> CREATOR = new Creator<AccountInfoBean>() {
            @Override
            public AccountInfoBean createFromParcel(Parcel in) {
                return new AccountInfoBean(in);
            }

            @Override
            public AccountInfoBean[] newArray(int size) {
                return new AccountInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This sequence is the wire layout: flags object, three strings and three ints. Adding
            // or reordering a field needs the same change in the Parcel constructor, or every
            // later field reads shifted data.
            dest.writeParcelable(this.binding_logo_map, flags);
            dest.writeString(this.image_url);
            dest.writeString(this.nick_name);
            dest.writeInt(this.total_score);
            dest.writeInt(this.comment_size);
            dest.writeInt(this.favorite_size);
            dest.writeString(this.passport_id);
        }

        public AccountInfoBean(){}

        /**
         * Reads exactly in write order: binding_logo_map, image_url, nick_name, total_score,
         * comment_size, favorite_size, passport_id.
         */
        protected AccountInfoBean(Parcel in) {
            this.binding_logo_map = in.readParcelable(BindingLogoMapBean.class.getClassLoader());
            this.image_url = in.readString();
            this.nick_name = in.readString();
            this.total_score = in.readInt();
            this.comment_size = in.readInt();
            this.favorite_size = in.readInt();
            this.passport_id = in.readString();
        }

        public static class BindingLogoMapBean implements Parcelable {

            public boolean qq;
            public boolean wei_xin;
            public boolean wei_bo;
            public boolean hai_gang;
            public boolean phone_number;

            public BindingLogoMapBean(){}

            public static final Creator<BindingLogoMapBean> CREATOR = new Creator<BindingLogoMapBean>() {
                @Override
                public BindingLogoMapBean createFromParcel(Parcel in) {
                    return new BindingLogoMapBean(in);
                }

                @Override
                public BindingLogoMapBean[] newArray(int size) {
                    return new BindingLogoMapBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each boolean takes one byte, 1 for true and 0 for false, in the order qq,
                // wei_xin, wei_bo, hai_gang, phone_number.
                dest.writeByte(this.qq ? (byte) 1 : (byte) 0);
                dest.writeByte(this.wei_xin ? (byte) 1 : (byte) 0);
                dest.writeByte(this.wei_bo ? (byte) 1 : (byte) 0);
                dest.writeByte(this.hai_gang ? (byte) 1 : (byte) 0);
                dest.writeByte(this.phone_number ? (byte) 1 : (byte) 0);
            }

            protected BindingLogoMapBean(Parcel in) {
                // Any non-zero byte reads back as true, so the 1 and 0 written above restore the
                // original flags.
                this.qq = in.readByte() != 0;
                this.wei_xin = in.readByte() != 0;
                this.wei_bo = in.readByte() != 0;
                this.hai_gang = in.readByte() != 0;
                this.phone_number = in.readByte() != 0;
            }
        }
    }
}
