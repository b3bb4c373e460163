/*
 * Turns the cart edit call's JSON text into a code and message, throwing when the text is not a
 * JSON object. The fields are filled only when a "result" object is present, so isSuccess needs
 * that object with code 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer of the cart edit call: {"result":{"code":0,"message":"..."}}. A missing "result" object
 * counts as failure.
 */
public class CartResult {
    public int code = -1;
    public String message = "";

    public static CartResult parse(String response) throws Exception {
        CartResult cartResult = new CartResult();
        JSONObject resultJo = new JSONObject(response).optJSONObject("result");
        if (resultJo != null) {
            // A "result" object with no "code" keeps -1, so isSuccess stays false.
            cartResult.code = resultJo.optInt("code", -1);
            cartResult.message = resultJo.optString("message", "");
        }
        return cartResult;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
