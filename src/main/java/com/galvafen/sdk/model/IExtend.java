/*
 * Marker type for extension components. It adds nothing beyond the support query.
 */
package com.galvafen.sdk.model;

public interface IExtend extends IBaseModel {


}
