/*
 * Holds the student detail response as Gson maps it. The top-level bean has four fields named
 * after the JSON keys, and each nested bean is a flat set of string fields. Each nested class
 * pairs writeToParcel with a Parcel constructor that reads the same fields back in the same order.
 * It also exposes a CREATOR that Parcel uses to rebuild single objects and arrays. Nothing is
 * computed, and the getters return the fields as stored.
 */
package com.pingan.project.pajx.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One student's details from MyClass/get_stu_detail: the student, the cards, the parents (family
 * contacts) and the phone book. The nested beans are Parcelable because the detail tabs receive
 * them as fragment arguments; Gson fills the lists as ArrayLists.
 */
public class StudentDetailBean {
    /**
     * Each of these stays null when its key is absent from the JSON, so the getters can return
     * null.
     */
    private StuBean stu;
    private List<CardBean> card;
    private List<FamBean> fam;
    private List<PbBean> pb;

    public StuBean getStu() {
        return stu;
    }

    public List<CardBean> getCard() {
        return card;
    }

    public List<FamBean> getFam() {
        return fam;
    }

    public List<PbBean> getPb() {
        return pb;
    }

    /**
     * The student; stu_sex "0" unknown, "1" male, "2" female.
     */
    public static class StuBean implements Parcelable {
        /**
         * Gson matches fields to JSON keys by name, so renaming a field without an annotation
         * loses its value.
         */
        private String stu_id;
        private String stu_name;
        private String stu_no;
        private String stu_sex;
        private String stu_avatar;
        private String stay_name;
        private String gra_name;
        private String gra_show_name;
        private String cls_name;
        private String cls_show_name;

        /**
         * Gson uses this no-argument constructor to create the object before it sets the fields;
         * the Parcel constructor is used only for unparcelling.
         */
        public StuBean() {
        }

        /**
         * Reads the ten strings in exactly the order writeToParcel writes them. A field added on
         * one side must be added at the same position on the other, or every later value shifts
         * into the wrong field.
         */
        protected StuBean(Parcel in) {
            stu_id = in.readString();
            stu_name = in.readString();
            stu_no = in.readString();
            stu_sex = in.readString();
            stu_avatar = in.readString();
            stay_name = in.readString();
            gra_name = in.readString();
            gra_show_name = in.readString();
            cls_name = in.readString();
            cls_show_name = in.readString();
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_no() {
            return stu_no;
        }

        public String getStu_sex() {
            return stu_sex;
        }

        public String getStu_avatar() {
            return stu_avatar;
        }

        public String getStay_name() {
            return stay_name;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getGra_show_name() {
            return gra_show_name;
        }

        public String getCls_name() {
            return cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString and readString carry a null field through as null.
            dest.writeString(stu_id);
            dest.writeString(stu_name);
            dest.writeString(stu_no);
            dest.writeString(stu_sex);
            dest.writeString(stu_avatar);
            dest.writeString(stay_name);
            dest.writeString(gra_name);
            dest.writeString(gra_show_name);
            dest.writeString(cls_name);
            dest.writeString(cls_show_name);
        }

        /**
         * Parcel looks up this static field by name to rebuild a StuBean, so it must stay public,
         * static, final and named CREATOR.
         */
        public static final Creator<StuBean> CREATOR = new Creator<StuBean>() {
            @Override
            public StuBean createFromParcel(Parcel in) {
                return new StuBean(in);
            }

            @Override
            public StuBean[] newArray(int size) {
                // Used when arrays of StuBean are unparcelled; the slots start as null.
                return new StuBean[size];
            }
        };
    }

    /**
     * A card of the student.
     */
    public static class CardBean implements Parcelable {
        /**
         * Three strings, written and read in this order.
         */
        private String card_name;
        private String card_type_name;
        private String status_name;

        public CardBean() {
        }

        /**
         * Same order as writeToParcel: card_name, card_type_name, status_name.
         */
        protected CardBean(Parcel in) {
            card_name = in.readString();
            card_type_name = in.readString();
            status_name = in.readString();
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_type_name() {
            return card_type_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(card_name);
            dest.writeString(card_type_name);
            dest.writeString(status_name);
        }

        public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
            @Override
            public CardBean createFromParcel(Parcel in) {
                return new CardBean(in);
            }

            @Override
            public CardBean[] newArray(int size) {
                return new CardBean[size];
            }
        };
    }

    /**
     * A parent; biz_status_flag "1" when the parent has opened the service.
     */
    public static class FamBean implements Parcelable {
        /**
         * Seven strings; the read order in the Parcel constructor matches the write order below.
         */
        private String fam_id;
        private String fam_phone;
        private String fam_relation;
        private String invite_code;
        private String invite_code_input_time;
        private String biz_status_flag;
        private String biz_status_name;

        public FamBean() {
        }

        /**
         * Reads the seven fields back in the order writeToParcel wrote them.
         */
        protected FamBean(Parcel in) {
            fam_id = in.readString();
            fam_phone = in.readString();
            fam_relation = in.readString();
            invite_code = in.readString();
            invite_code_input_time = in.readString();
            biz_status_flag = in.readString();
            biz_status_name = in.readString();
        }

        public String getFam_id() {
            return fam_id;
        }

        public String getFam_phone() {
            return fam_phone;
        }

        public String getFam_relation() {
            return fam_relation;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getInvite_code_input_time() {
            return invite_code_input_time;
        }

        public String getBiz_status_flag() {
            return biz_status_flag;
        }

        public String getBiz_status_name() {
            return biz_status_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order fixes the read order in the Parcel constructor above.
            dest.writeString(fam_id);
            dest.writeString(fam_phone);
            dest.writeString(fam_relation);
            dest.writeString(invite_code);
            dest.writeString(invite_code_input_time);
            dest.writeString(biz_status_flag);
            dest.writeString(biz_status_name);
        }

        /**
         * Like the other beans' CREATORs, it only forwards to the Parcel constructor or returns a
         * new empty array.
         */
        public static final Creator<FamBean> CREATOR = new Creator<FamBean>() {
            @Override
            public FamBean createFromParcel(Parcel in) {
                return new FamBean(in);
            }

            @Override
            public FamBean[] newArray(int size) {
                return new FamBean[size];
            }
        };
    }

    /**
     * A phone book entry: the relation (spb_name) and the number.
     */
    public static class PbBean implements Parcelable {
        /**
         * spb_id is parcelled along with the other two fields.
         */
        private String spb_id;
        private String spb_name;
        private String spb_phone;

        public PbBean() {
        }

        /**
         * Order spb_id, spb_name, spb_phone, matching writeToParcel.
         */
        protected PbBean(Parcel in) {
            spb_id = in.readString();
            spb_name = in.readString();
            spb_phone = in.readString();
        }

        public String getSpb_id() {
            return spb_id;
        }

        public String getSpb_name() {
            return spb_name;
        }

        public String getSpb_phone() {
            return spb_phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(spb_id);
            dest.writeString(spb_name);
            dest.writeString(spb_phone);
        }

        /**
         * As with the other beans, rebuilding goes through this CREATOR and the Parcel
         * constructor.
         */
        public static final Creator<PbBean> CREATOR = new Creator<PbBean>() {
            @Override
            public PbBean createFromParcel(Parcel in) {
                return new PbBean(in);
            }

            @Override
            public PbBean[] newArray(int size) {
                return new PbBean[size];
            }
        };
    }
}
