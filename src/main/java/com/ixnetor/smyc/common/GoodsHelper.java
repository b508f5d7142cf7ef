/*
 * Opens the goods detail screen by starting GoodsInfoActivity2 from the given Context, with
 * goodsId under the "id" extra. The isGrp value chooses between two branches that build that same
 * intent.
 */
package com.ixnetor.smyc.common;

import android.content.Context;
import android.content.Intent;

import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;

public class GoodsHelper {

    public static void startGoodsInfo(Context context, String goodsId, int isGrp) {
        if (isGrp == 1) {
            Intent intent = new Intent(context, GoodsInfoActivity2.class);
            intent.putExtra("id", goodsId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, GoodsInfoActivity2.class);
            intent.putExtra("id", goodsId);
            context.startActivity(intent);
        }
    }
}
