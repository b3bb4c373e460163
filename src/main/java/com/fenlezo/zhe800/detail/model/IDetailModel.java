/*
 * An empty interface, so implementing it adds no methods to provide.
 */
package com.fenlezo.zhe800.detail.model;

public interface IDetailModel {

}
