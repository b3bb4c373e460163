/*
 * Gson-mapped response holding a numeric code and a message string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {

    @SerializedName("code")
     public int code;

    @SerializedName("message")
     public String message;
}
