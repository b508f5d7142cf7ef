/*
 * Holds share, achievement, store count, performance and profit figures, all as strings, plus two
 * place fields.
 */
package com.ixnetor.smyc.entity;

public class GuQuan {

    public String myShares;
    public String preAchievement;
    public String nextAchievement;
    public String topAchievement;
    public String storeCount;
    public String myExpandStoreCount;
    public String storePerformance;
    public String forced_place;
    public String myShopOrderCount;
    public String myPerformance;
    public String zrProfit;
    public String jrProfit;
    public String jyzProfit;
    public String qbProfit;
    public String companyPerformance;
    public String add_place;
}
