/*
 * Holds one delivery record: receiver contact and address, region ids and names, and shipment
 * tracking fields. The constructor fills it once from a JsonObjectWrapper, after which values are
 * read through public fields, getters or toString. A key is copied only when present, so absent
 * keys leave Java defaults: null for strings and 0 for ints.
 */
package unnamed;

public class DeliverInfo {
    public String receiverName;
    public String receiverMobile;
    public String receiverAddress;
    public String postCode;
    public int addressId;
    public int provinceId;
    public int cityId;
    public int countyId;
    public String expressQueryUrl;
    public String expressNo;
    public String expressId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String sellerExpressDesc;

    public DeliverInfo(JsonObjectWrapper json) {
        // A null wrapper gives an object with every field left at its default, rather than
        // throwing.
        if( json == null) return  ;
        try {
            // The has() guard means a missing key never assigns the field, so it keeps null or 0
            // instead of whatever optString or optInt would return.
            if (json.has("receiverName"))
                receiverName = json.optString("receiverName");
            if (json.has("receiverMobile"))
                receiverMobile = json.optString("receiverMobile");
            if (json.has("receiverAddress"))
                receiverAddress = json.optString("receiverAddress");
            if (json.has("postCode"))
                postCode = json.optString("postCode");
            if (json.has("addressId"))
                addressId = json.optInt("addressId");
            if (json.has("provinceId"))
                provinceId = json.optInt("provinceId");
            if (json.has("cityId"))
                cityId = json.optInt("cityId");
            if (json.has("countyId"))
                countyId = json.optInt("countyId");
            if (json.has("expressQueryUrl"))
                expressQueryUrl = json.optString("expressQueryUrl");
            if (json.has("expressNo"))
                expressNo = json.optString("expressNo");
            if (json.has("expressId"))
                expressId = json.optString("expressId");
            if (json.has("provinceName"))
                provinceName = json.optString("provinceName");
            if (json.has("cityName"))
                cityName = json.optString("cityName");
            if (json.has("countyName"))
                countyName = json.optString("countyName");
            if (json.has("sellerExpressDesc"))
                sellerExpressDesc = json.optString("sellerExpressDesc");
        } catch (Exception exception) {
            // Any exception is printed and swallowed, leaving a partly filled object. For example,
            // if reading cityId throws, receiverName through provinceId keep their values and
            // every later field stays null or 0.
            exception.printStackTrace();
        }
    }

    public int getAddressId() {
        return addressId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getPostCode() {
        return postCode;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getSellerExpressDesc() {
        return sellerExpressDesc;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not. A null string still prints
        // inside quotes, so a missing receiverName appears as receiverName='null'.
        return "DeliverInfo{receiverName='" + receiverName + '\'' + ", receiverMobile='" + receiverMobile + '\'' + ", receiverAddress='" + receiverAddress + '\'' + ", postCode='" + postCode + '\'' + ", addressId=" + addressId + ", provinceId=" + provinceId + ", cityId=" + cityId + ", countyId=" + countyId + ", expressQueryUrl='" + expressQueryUrl + '\'' + ", expressNo='" + expressNo + '\'' + ", expressId='" + expressId + '\'' + ", provinceName='" + provinceName + '\'' + ", cityName='" + cityName + '\'' + ", countyName='" + countyName + '\'' + ", sellerExpressDesc='" + sellerExpressDesc + '\'' + '}';
    }
}
