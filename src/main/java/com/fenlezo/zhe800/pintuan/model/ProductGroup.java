/*
 * Pairs a Product with a Group under an int type and answers the DealInfo and UniqueItem queries
 * for list statistics. Id, zid, one-based index and static key are all read from the wrapped
 * Product, and each returns null when product is null.
 */
package com.fenlezo.zhe800.pintuan.model;

import unnamed.DealInfo;
import unnamed.UniqueItem;

public class ProductGroup implements DealInfo,UniqueItem{
    public int type;
    public Product product;
    public Group group;
    public String model_name = "deallist";

    public Group getGroup() {
        return group;
    }

    public Product getProduct() {
        return product;
    }

    public int getType() {
        return type;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    @Override
    public String toString() {
        return "ProductGroup{" +
                "type=" + type +
                ", product=" + product +
                ", group=" + group +
                '}';
    }

    @Override
    public String getId() {
        // deal_id of the wrapped product serves as the id; without a product there is none.
        if(product!=null){
            return product.getDeal_id();
        }
        return null;
    }

    @Override
    public String getModelName() {
        return model_name;
    }

    /**
     * Statistics are wanted only for type 1; any other type, including the default 0, is skipped.
     */
    @Override
    public boolean isNeedStatistic() {
        return type == 1;
    }

    @Override
    public String getItemIndex() {
        // Same one-based rule as Product.getItemIndex: position_num 2 gives "3".
        if (product != null) return String.valueOf(product.getPosition_num() + 1);
        return null;
    }
    @Override
    public String getStaticKey() {
        if (product != null) {
            return product.getStaticKeyStr();
        }
        return null;
    }

    @Override
    public String getZid() {
        if (product != null) return product.getZid();
        return null;
    }

    /**
     * getDealType, getIaID, getPosType, getPosValue, getSkID, getSourceType and getUniqueId return
     * null regardless of product.
     */
    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    @Override
    public String getUniqueId() {
        return null;
    }
}
