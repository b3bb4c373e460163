package unnamed;

/**
 * 商城H5页面的支付处理 (页面持有的字段类型; 支付经桥接方法交给各支付SDK)
 */
public class PayHandler {
}
