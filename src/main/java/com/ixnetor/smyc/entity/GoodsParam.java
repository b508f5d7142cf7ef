/*
 * Purchase parameters for one goods item plus the spec-selection logic behind it. The create
 * factories fill the fields; initSellPro sets the first group's availability from spec_item stock,
 * and the findSpecItem variants run as options are picked, changing GoodsPro flags and the
 * caller's selectIds list in place. A SKU matches when its spec_ids text contains every selected
 * id via String.contains. The finders return a SKU only with a single group or once every group is
 * picked; otherwise they return null after updating flags.
 */
package com.ixnetor.smyc.entity;

import java.util.List;

public class GoodsParam {
    public String title;  //商品名称
    public String goodsId;    //商品ID
    public String articleId;    //商品ID
    public double sellPrice; //零售价
    public double marketPrice;
    public String imgUrl;
    public List<GoodsInfo.SpecItem> spec_item;

    public String specText; //规格信息
    public boolean isShoufa; //是否首发
    public boolean isPin;//是否单购
    public int day;//提货天数
    public boolean onlyPin;//只能单购
    /**
     * Starts true; only initSellPro changes it, and only when the first group has exactly one
     * option.
     */
    public boolean hasStock = true;//有库存
    public int minGroupon;//最少拼团数量

    /**
     * Leaves isPin false and, like the other overload, leaves isShoufa, day, onlyPin and
     * minGroupon at their defaults.
     */
    public static GoodsParam create(String articleId, String goodsId, String title, double sellPrice, double marketPrice, String imgUrl,
                                    String specText, List<GoodsInfo.SpecItem> spec_item) {
        GoodsParam param = new GoodsParam();
        param.title = title;
        param.articleId = articleId;
        param.goodsId = goodsId;
        param.sellPrice = sellPrice;
        param.marketPrice = marketPrice;
        param.imgUrl = imgUrl;
        param.specText = specText;
        param.spec_item = spec_item;

        return param;
    }


    /**
     * Same as the overload above, but also sets isPin.
     */
    public static GoodsParam create(String articleId, String goodsId, String title, double sellPrice, double marketPrice, String imgUrl,
                                    String specText, List<GoodsInfo.SpecItem> spec_item, boolean isPin) {
        GoodsParam param = new GoodsParam();
        param.title = title;
        param.articleId = articleId;
        param.goodsId = goodsId;
        param.sellPrice = sellPrice;
        param.marketPrice = marketPrice;
        param.imgUrl = imgUrl;
        param.specText = specText;
        param.isPin = isPin;
        param.spec_item = spec_item;

        return param;
    }

    /**
     * Looks only at the first spec group. Each option is enabled when any SKU containing its id
     * has stock; options found in no SKU keep their current enable value. Requires a
     * non-empty sellPros and a non-null spec_item.
     */
    public void initSellPro(List<GoodsPro> sellPros) {
        List<GoodsPro> pros = sellPros.get(0).child;
        //判断所有属性
        for (GoodsPro pro : pros) {
            for (GoodsInfo.SpecItem item : spec_item) {
                if (item.spec_ids.contains(pro.id)) {
                    pro.enable = item.stock_quantity > 0;
                    // Stopping at the first in-stock SKU keeps a later sold-out SKU from disabling
                    // the option again.
                    if (pro.enable) break;
                }
            }
        }
        // The && short-circuits, so hasStock is assigned only for a single option; it takes that
        // option's enable, and only when true is the option pre-checked and stored as the group's
        // selectPro.
        if (pros.size() == 1 && (hasStock = pros.get(0).enable)) {
            pros.get(0).isCheck = true;
            sellPros.get(0).selectPro = pros.get(0);
        }
    }

    /**
     * Re-evaluates options in every group against the remaining picks. Example: groups Color {r,
     * b} and Size {s, m}, SKUs "r,s" stock 0, "r,m" stock 5, "b,s" stock 3; picking r then s hits
     * sold-out "r,s", so r is dropped, leaving [s], which disables r and enables b, and null is
     * returned.
     */
    public GoodsInfo.SpecItem findSpecItem2(GoodsPro filterPro, List<String> selectIds, List<GoodsPro> goodsPros) {
        if (goodsPros.size() > 1) {
            //筛选后属性少于一个
            if (selectIds.size() < 1) {
                for (GoodsPro goodsPro : goodsPros) {
                    for (GoodsPro pro : goodsPro.child) {
                        pro.enable = true;
                    }
                }
                return null;
            } else {
                // With a null spec_item nothing is updated and null is returned.
                if (spec_item != null) {
                    boolean selectAll = true;
                    for (GoodsPro goodsPro : goodsPros) {
                        if (goodsPro.selectPro == null) {
                            selectAll = false;
                        }
                        for (GoodsPro pro : goodsPro.child) {
                            // Reset so the loop below can OR stock over every matching SKU; enable
                            // is not reset, so options never seen in a matching SKU keep their
                            // previous value.
                            pro.hasStock = false;
                        }
                    }
                    if (selectAll) {
                        GoodsInfo.SpecItem specItem = findSpecItem(selectIds);
                        if (specItem == null || specItem.stock_quantity > 0) {
                            return specItem;
                        }
                        //有库存规格为空，缺货中。
                        GoodsPro selectObj = null;
                        String selectId = null;
                        // filterPro must be non-null here; if its parent_id names the last group
                        // and not the first, the first group's pick and the first id are dropped,
                        // otherwise the last group's pick and the last id.
                        boolean isFirstPro = goodsPros.get(0).id.equals(filterPro.parent_id);
                        boolean isLastPro = goodsPros.get(goodsPros.size() - 1).id.equals(filterPro.parent_id);
                        if (!isFirstPro && isLastPro) {//选择的最后一个
                            selectObj = goodsPros.get(0);
                            selectId = selectIds.get(0);
                            selectIds.remove(0);
                        } else {
                            selectObj = goodsPros.get(goodsPros.size() - 1);
                            selectId = selectIds.get(selectIds.size() - 1);
                            selectIds.remove(selectIds.size() - 1);
                        }
                        selectObj.selectPro = null;
                        // Unchecks the first option, searching all groups, whose id equals the
                        // dropped id.
                        for (GoodsPro goodsPro : goodsPros) {
                            boolean find = false;
                            for (GoodsPro pro : goodsPro.child) {
                                if (pro.id.equals(selectId)) {
                                    pro.isCheck = false;
                                    find = true;
                                    break;
                                }
                            }
                            if (find) {
                                break;
                            }
                        }
                    }
                    //去掉存在的属性作为filter
                    //遍历
                    for (GoodsInfo.SpecItem specItem : spec_item) {
                        boolean find = true;
                        //规格包含筛选已选属性
                        for (String selectId : selectIds) {
                            if (!specItem.spec_ids.contains(selectId)) {
                                find = false;
                                break;
                            }
                        }
                        if (find) {
                            boolean findStock = specItem.stock_quantity > 0;
                            //遍历每个属性
                            for (GoodsPro goodsPro : goodsPros) {
                                for (GoodsPro pro : goodsPro.child) {
                                    if (specItem.spec_ids.contains(pro.id)) {
                                        //如果自己的id在未筛选之列
                                        boolean findPro = false;
                                        for (String id : selectIds) {
                                            if (id.equals(pro.id)) {
                                                findPro = true;
                                                break;
                                            }
                                        }
                                        if (!findPro) {
                                            // Once true, hasStock stays true, so one in-stock
                                            // matching SKU is enough, e.g. b seen in a stock-3 SKU
                                            // stays enabled whatever follows.
                                            pro.hasStock = pro.hasStock ? true : findStock;
                                            pro.enable = pro.hasStock;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        } else {
            return findSpecItem(selectIds);
        }
    }

    /**
     * Re-evaluates only the one group still open. Until at most one group is open it does nothing
     * except enable everything when filterPro is null. With all picked it returns the SKU if found
     * and in stock; otherwise, including when none matches, it drops a pick as findSpecItem2 does
     * and reopens that group. Example with the SKUs above: picking r leaves Size open, so s, found
     * only in stock-0 "r,s", is disabled, m is enabled, and null is returned.
     */
    public GoodsInfo.SpecItem findSpecItem(GoodsPro filterPro, List<String> selectIds, List<GoodsPro> goodsPros) {
        if (goodsPros.size() > 1) {
            //筛选后属性少于一个
            if (selectIds.size() < goodsPros.size() - 1) {
                if (filterPro == null) {//首次全不选
                    for (GoodsPro goodsPro : goodsPros) {
                        for (GoodsPro pro : goodsPro.child) {
                            pro.enable = true;
                        }
                    }
                }
                return null;
            } else {
                List<GoodsPro> goodsPros1 = null;
                if (spec_item != null) {
                    //查找还没选择属性
                    for (GoodsPro goodsPro : goodsPros) {
                        if (goodsPro.selectPro == null) {
                            goodsPros1 = goodsPro.child;
                            break;
                        }
                    }
                    // No open group means every group has a pick.
                    if (goodsPros1 == null) {
                        GoodsInfo.SpecItem specItem = findSpecItem(selectIds);
                        if (specItem != null && specItem.stock_quantity > 0) {
                            return specItem;
                        }
                        //有库存规格为空，缺货中。
                        GoodsPro selectObj = null;
                        boolean isFirstPro = goodsPros.get(0).id.equals(filterPro.parent_id);
                        boolean isLastPro = goodsPros.get(goodsPros.size() - 1).id.equals(filterPro.parent_id);
                        if (!isFirstPro && isLastPro) {//选择的最后一个
                            selectObj = goodsPros.get(0);
                            goodsPros1 = selectObj.child;
                            selectIds.remove(0);
                        } else {
                            selectObj = goodsPros.get(goodsPros.size() - 1);
                            goodsPros1 = selectObj.child;
                            selectIds.remove(selectIds.size() - 1);
                        }
                        selectObj.selectPro = null;
                    }
                    //重新赋值
                    for (GoodsPro pro : goodsPros1) {
                        pro.isCheck = false;
                        pro.enable = true;
                        //去掉存在的属性作为filter
                        //遍历
                        for (GoodsInfo.SpecItem specItem : spec_item) {
                            boolean find = true;
                            //规格包含筛选已选属性
                            for (String selectId : selectIds) {
                                if (!specItem.spec_ids.contains(selectId)) {
                                    find = false;
                                    break;
                                }
                            }
                            if (find) {
                                if (specItem.spec_ids.contains(pro.id)) {
                                    boolean findStock = specItem.stock_quantity > 0;
                                    pro.enable = findStock;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        } else {
            return findSpecItem(selectIds);
        }
    }

    /**
     * Returns the first SKU whose spec_ids contains every id in selectIds, e.g. [r, m] gives
     * "r,m"; an empty list gives null without reading spec_item, but a non-empty one needs
     * spec_item non-null.
     */
    private GoodsInfo.SpecItem findSpecItem(List<String> selectIds) {
        //规格满足
        if (selectIds.size() > 0) {
            for (GoodsInfo.SpecItem specItem : spec_item) {
                boolean find = true;
                for (String selectId : selectIds) {
                    if (!specItem.spec_ids.contains(selectId)) {
                        find = false;
                        break;
                    }
                }
                if (find) {
                    return specItem;
                }
            }
        }
        return null;
    }


}
