package com.jalrotra.stats;

import android.app.Activity;

import com.jalrotra.events.JalrotraEvents;
import com.jalrotra.internal.net.StatsRequestController;
import com.jalrotra.internal.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * jalrotra 用户数据收集接口类
 */
public class JalrotraStats {

    private static String LOG_TAG = "JalrotraStats";

    /**
     * 必须调用才能使用mobiler
     * @param context 当前Activity
     * @param appIdStr appid
     * @param appKeyStr appKey
     */
    public static void init(Activity context,String appIdStr,String appKeyStr) {
        JalrotraStatsUtil.init(context,appKeyStr,appIdStr);
    }

    /**
     * 必须调用才能使用mobiler
     */
    public static void onStart() {
        // Login needs the app id and key stored by init, so calling this before init only logs an
        // error.
        if(!JalrotraStatsUtil.isInited()) {
            LogUtil.e(LOG_TAG, "plz init first");
            return;
        }
        JalrotraStatsUtil.login();
    }

    /**
     * 必须调用mobiler
     */
    public static void onDestroy() {
        JalrotraStatsUtil.onDestroy();
    }

    /**
     * 支持国内、国外多币种
     * @param type 数字按照ISO 4217中的标准定义，如：人民币：156，美元：840
     * @param cost_id 原始订单号
     * @param cost_amount 原始币种的金额
     * @param payway 支付渠道
     */
    public static void pay(int type,String cost_id,String cost_amount,int payway)
    {
        // Every event call is refused until setDataVersion has stored a value of zero or more; a
        // negative value means it was never set, so the event is logged and dropped.
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        // The first-purchase event is tracked before the payment is forwarded, so it fires only
        // while hasPay still reports no earlier payment.
        if(!JalrotraStatsUtil.hasPay()) {
            JalrotraEvents.trackFirstPurchase();
        }
        JalrotraStatsUtil.pay(type,cost_id,cost_amount,payway);
    }

    /**
     * 货币为人民币时请调用此接口
     * @param cost_id  流水ID
     * @param cost_amount 人民币金额
     * @param payway 支付渠道
     */
    public static void pay(String cost_id,String cost_amount,int payway)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        if(!JalrotraStatsUtil.hasPay()) {
            JalrotraEvents.trackFirstPurchase();
        }
        JalrotraStatsUtil.pay(cost_id,cost_amount,payway);
    }

    /**
     * isSkip 默认为 false
     * @param levelId 关卡ID
     * @param isNew 关卡是否成功
     * @param totalTime 回合总花费时间
     */
    public static void levelEnd(int levelId,boolean isNew,int totalTime)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        // Level ids start at 1; zero or a negative id is rejected here, before the four-argument
        // overload repeats the same checks.
        if (levelId<=0) {
            LogUtil.e(LOG_TAG,"levelId error");
            return;
        }
        levelEnd(levelId,isNew,totalTime,false);
    }

    /**
     * 默认使用成功
     * @param levelId 关卡ID
     * @param isNew 关卡是否成功
     * @param totalTime 回合总花费时间
     * @param isSkip 玩家使用支付手段跳过当前关卡
     */
    public static void levelEnd(int levelId,boolean isNew,int totalTime,boolean isSkip)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        if (levelId<=0) {
            LogUtil.e(LOG_TAG,"levelId error");
            return;
        }
        // This overload always passes isSuccess as true, so a level end reported through it counts
        // as completed.
        levelEnd(levelId,true,isNew,totalTime,isSkip);
    }

    /**
     * 游戏精细化
     * @param levelId 关卡ID
     * @param isSuccess 关卡是否结束
     * @param isNew 关卡是否成功
     * @param totalTime 回合总花费时间
     * @param isSkip 玩家使用支付手段跳过当前关卡
     */
    public static void levelEnd(int levelId,boolean isSuccess,boolean isNew,int totalTime,boolean isSkip)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        if (levelId<=0) {
            LogUtil.e(LOG_TAG,"levelId error");
            return;
        }
        JalrotraStatsUtil.levelEnd(levelId, isSuccess,isNew, totalTime, isSkip);
        // Only a new, successful level end moves the player forward. For example, finishing level
        // 5 for the first time sets the current level to 6.
        if(isNew && isSuccess) {
            JalrotraStatsUtil.levelChange(levelId+1);
        }
    }

    /**
     * 游戏内使用道具消耗，例如：使用生命药水，buff等
     * @param itemId 道具ID
     * @param itemType 道具类型
     * @param number 本次使用数量
     */
    public static void itemUse(int itemId,int itemType,int number)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        if (number<=0) {
            LogUtil.e(LOG_TAG, "number must be > 0");
            return;
        }
        JalrotraStatsUtil.itemUse(itemId, itemType, number);
    }

    /**
     * 游戏内获得道具
     * @param itemId 道具ID
     * @param itemType 道具类型
     * @param number 本次获得数量
     * @param optype 道具来源
     */
    public static void itemGet(int itemId, int itemType, int number, int optype) {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        if (number<=0) {
            LogUtil.e(LOG_TAG, "number must be > 0");
            return;
        }
        JalrotraStatsUtil.itemGet(itemId, itemType, number, optype);
    }

    /**
     * 获得virtualCurrencyType 指定的虚拟货币数量
     * @param virtualCurrencyType 虚拟货币ID
     * @param optype 金币来源
     * @param Num 获得金币数（不能为负数）
     * @param level 获得金币发生时所在关卡
     */
    public static void currencyGet(int virtualCurrencyType,int optype,int Num,int level)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        // Num must be positive because currencyUse reuses currencyChange with the sign flipped. A
        // negative Num here would be recorded as spending.
        if (Num<=0) {
            LogUtil.e(LOG_TAG, "number must be > 0");
            return;
        }
        JalrotraStatsUtil.currencyChange(virtualCurrencyType, optype, Num, level);
    }

    /**
     * 花费virtualCurrencyType 指定的虚拟货币数量
     * @param virtualCurrencyType 虚拟货币ID
     * @param optype 金币用途
     * @param Num 花费金币数（不能为负数）
     * @param level 花费金币发生时所在关卡
     */
    public static void currencyUse(int virtualCurrencyType,int optype,int Num,int level)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        if (Num<=0) {
            LogUtil.e(LOG_TAG, "number must be > 0");
            return;
        }
        // Spending is recorded as a negative change. For example, Num 30 is sent as -30.
        JalrotraStatsUtil.currencyChange(virtualCurrencyType, optype, -Num, level);
    }

    /**
     *  数值型自定义事件
     * @param eventid 事件ID，事件属性ID
     * @param groupid 事件组ID，事件类型ID
     * @param property 属性，可传eventid
     * @param value 值，事件的具体值
     */
    public static void customNumberEvent(int eventid,int groupid,int property,int value)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        JalrotraStatsUtil.customEvent(eventid,groupid,property,value);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param groupid 事件组id
     * @param vn_v 数组类型 List<Map.Entry<Integer, Integer>>第一个参数vn为属性的几率值，第二个参数v为自定义事件的值
     */
    public static void customCountEventWithValueArray(int groupid, List<Map.Entry<Integer, Integer>> vn_v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        JalrotraStatsUtil.customEventArray(groupid,vn_v);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param groupid 事件组id
     * @param vn_v 数组类型 List<Map.Entry<Integer, Integer>>第一个参数vn为属性的几率值，第二个参数v为自定义事件的值
     */
    public static void customCountEventWithValueIdArray(int groupid, List<Map.Entry<Integer, Integer>> vn_v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        JalrotraStatsUtil.customEventArray(groupid,vn_v);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param groupid 事件组id
     * @param vn 属性的几率值
     * @param v 自定义事件的值
     */
    public static void customCountEventWithValue(int groupid, int vn,int v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        JalrotraStatsUtil.customEvent(groupid,vn,v);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param groupid 事件组id
     * @param vn 属性的几率值
     * @param v 自定义事件的值
     */
    public static void customCountEventWithValueId(int groupid, int vn,int v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        JalrotraStatsUtil.customEvent(groupid,vn,v);
    }

    /**
     *  数值型自定义事件
     * @param eventid 事件ID，事件属性ID
     * @param property 属性，可传eventid
     * @param value 值，事件的具体值
     */
    public static void customNumberEvent(int eventid,int property,int value)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        // The -1 goes where JalrotraStatsUtil.customEvent takes the level, so a common event is
        // sent with the event id as its category. The other group-less overloads below pass -1
        // the same way.
        customNumberEvent(-1, eventid, property, value);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param vn_v 数组类型 List<Map.Entry<Integer, Integer>>第一个参数vn为属性的几率值，第二个参数v为自定义事件的值
     */
    public static void customCountEventWithValueArray(List<Map.Entry<Integer, Integer>> vn_v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        customCountEventWithValueArray(-1, vn_v);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param vn_v 数组类型 List<Map.Entry<Integer, Integer>>第一个参数vn为属性的几率值，第二个参数v为自定义事件的值
     */

    public static void customCountEventWithValueIdArray(List<Map.Entry<Integer, Integer>> vn_v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        customCountEventWithValueIdArray(-1, vn_v);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param vn 属性的几率值
     * @param v 自定义事件的值
     */
    public static void customCountEventWithValue(int vn,int v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        customCountEventWithValue(-1,vn,v);
    }

    /**
     * 事件的属性已满足条件返回量值，如果不满足则不返回值，适用于事件需对属性作充分情况统计的事件
     * @param vn 属性的几率值
     * @param v 自定义事件的值
     */
    public static void customCountEventWithValueId(int vn,int v)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        customCountEventWithValueId(-1,vn,v);
    }

    /**
     * 统计回合内某关的总耗时。
     * @param levelId 进入的关卡ID
     * @param totalTime 总耗时
     */
    public static void reachLevelTotalTime(int levelId,int totalTime)
    {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        JalrotraStatsUtil.reachLevelTotalTime(levelId,totalTime);
    }

    /**
     * 特殊玩家（包月，土豪，工作室）不需要统计关卡，可以调用该方法传一关玩家所在关卡，以方便他们邀请好友时的排行。<br/>
     * 注意： <br/>
     * 1.这个接口尽量早调用，调用后就不再用调用levelStart，levelEnd接口。玩家可以从此接口参数的关卡继续玩<br/>
     * 2.levelId 必须大于 1，否则忽略。<br/>
     * @param levelId 玩家所在关卡ID
     */
    public static void setCurrentLevel(int levelId) {
        if(!JalrotraStatsUtil.isInited()) {
            LogUtil.e(LOG_TAG, "plz init first");
            return;
        }
        // A levelId of 1 or less is ignored, as the doc says, since level 1 is already the
        // starting point.
        if(levelId <=1) {
            LogUtil.w(LOG_TAG,"setCurrentLevel levelId should > 1");
            return;
        }
        JalrotraStatsUtil.setCurrentLevel(levelId);
    }

    /**
     * 为后台关卡编辑提供的版本号。设置此参数后，后台可以修改版本号中对关卡的描述
     * @param version 为后台关卡编辑提供的版本号。
     */
    public static void setDataVersion(int version) {
        // The data version can only be set after init; until it is set, every event method returns
        // early.
        if(!JalrotraStatsUtil.isInited()) {
            LogUtil.e(LOG_TAG, "plz init first");
            return;
        }
        JalrotraStatsUtil.setDataVersion(version);
    }

    /**
     *  玩家使用跳出关功能时需要调用
     * @param levelId 关卡Id
     */
    public static void skipLevel(int levelId) {
        if(JalrotraStatsUtil.getDataVersion() < 0) {
            LogUtil.e(LOG_TAG, "plz set dataVersion first");
            return;
        }
        if (levelId<=0) {
            LogUtil.e(LOG_TAG,"levelId error");
            return;
        }
        // Skipping a level advances the player the same way a first successful end does: levelId +
        // 1 becomes the current level.
        JalrotraStatsUtil.levelChange(levelId+1);
    }

    /**
     * 用于开发者调试
     * @param debug true:开启调试模式
     */
    public static void setDebugMode(boolean debug) {
        // Debug mode goes straight to the request controller and, unlike the other setters, does
        // not need init to have run first.
        StatsRequestController.getInstance().setDebugMode(debug);
    }

    /**
     * 设置是否付费用户
     * @param isPay true或false
     */
    public static void setIsPay(boolean isPay) {
        if(!JalrotraStatsUtil.isInited()) {
            LogUtil.e(LOG_TAG, "plz init first");
            return;
        }
        JalrotraStatsUtil.setIsPay(isPay);
    }

}
