/*
 * Builds the refund action buttons and an optional remark from a JSON wrapper. Null input leaves
 * an empty list and a null remark. Any parsing exception is printed and stops the parse, keeping
 * the list entries added before it.
 */
package unnamed;

import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;

import java.util.ArrayList;
import java.util.List;

public class ProductRefundOperations {
  public List<CommonOperation> refundList = new ArrayList<>();// 退款操作按钮
  public CommonOperation remark;// 退款备注操作信息
  public ProductRefundOperations(JsonObjectWrapper json) {
    if (json == null) {
      return;
    }

    try {
      if (json.has("refundList")) {
        // The array is fetched by key again on every pass; each element becomes one
        // CommonOperation in source order.
        for (int i = 0; i < json.optJSONArray("refundList").length(); i++) {
          refundList.add(new CommonOperation(json.optJSONArray("refundList").optJSONObject(i)));
        }
      }
      if (json.has("remark")) {
        remark = new CommonOperation(json.optJSONObject("remark"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public List<CommonOperation> getRefundList() {
    return refundList;
  }

  @Override
  public String toString() {
    return "ProductRefundOperations{" +
        "refundList=" + refundList +
        ", remark=" + remark +
        '}';
  }
}
