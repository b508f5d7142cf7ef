/*
 * Plain holder for a numeric amount and an item count.
 */
package com.ixnetor.smyc.entity;

public class AddCar {

    public double amount;
    public int count;
}
