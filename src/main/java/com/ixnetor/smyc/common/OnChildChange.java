/*
 * Interface that declares no methods, so implementing it adds no behavior.
 */
package com.ixnetor.smyc.common;

public interface OnChildChange {
}
