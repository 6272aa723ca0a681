/*
 * Built from a server JSON object or rebuilt from a Parcel, so a card can be passed between
 * screens in an Intent or Bundle.
 */
package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A treatment card: its id, the patient id (the card number), and the holder's name, phone and
 * ID card.
 */
public class TreateCardModel implements Parcelable {

    public String id;
    public String patient_id;
    public String name;
    public String phone;
    public String id_card;

    /**
     * optString turns a missing key into an empty string, so a missing field is empty, not null.
     */
    public TreateCardModel(JSONObject json) {
        id = json.optString("id");
        patient_id = json.optString("patient_id");
        name = json.optString("name");
        phone = json.optString("phone");
        id_card = json.optString("id_card");
    }

    private TreateCardModel(Parcel in) {
        id = in.readString();
        patient_id = in.readString();
        name = in.readString();
        phone = in.readString();
        id_card = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them; a new field must go at the
        // same place in both.
        dest.writeString(id);
        dest.writeString(patient_id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(id_card);
    }

    /**
     * Parcel uses CREATOR to rebuild cards, one at a time or as a typed array.
     */
    public static final Creator<TreateCardModel> CREATOR = new Creator<TreateCardModel>() {
        @Override
        public TreateCardModel createFromParcel(Parcel in) {
            return new TreateCardModel(in);
        }

        @Override
        public TreateCardModel[] newArray(int size) {
            return new TreateCardModel[size];
        }
    };
}
