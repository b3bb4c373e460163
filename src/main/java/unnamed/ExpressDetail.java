package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One step of a parcel's tracking: when and what happened. */
public class ExpressDetail implements Serializable {
    @SerializedName("time")
    public String time;
    @SerializedName("desc")
    public String desc;
}
