/*
 * Keeps per-level progress marks in static memory and stores them in a private file. Normal levels
 * use `levelByte`, indexed by levelId-1 up to `normalMaxLevel`, and other levels use
 * `specialLevelMap`. `getIsFirstPlay` and `getIsFirstPass` return 1 when a level's mark rises and
 * set `isDirty`, so a later `saveData` writes the whole state. `loadData` should run first because
 * it creates `specialLevelMap`. The file holds a version byte, a 4-byte normal count, a 4-byte
 * special count, one byte per normal level, then 5 bytes per special level.
 */
package com.jalrotra.stats;

import android.content.Context;

import com.jalrotra.internal.utils.FileUtil;
import com.jalrotra.internal.utils.LogUtil;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * level文件保存和读取
 * 第一元素为version byte格式
 * 第二到第五元素构成 int 类型的map长度（可以表现最大关卡）
 * 第六到第九元素构成 int 类型的map长度（可以表现特殊关卡的多少）
 * 之后Map长度的byte表现每关的最高成绩
 * 特殊关卡的长度（第六元素到第九元素构成 int 类型的map长度）记录下来，
 * 把后面的int 类型长度的字节转变为关卡号，后面一个byte记录成绩
 */

public class JalrotraStatsLevelFile {


    private static final String LEVEL_DATA_FILE = "StatsLevelSave.dat";

    /**
     * One mark byte per normal level, so normal level ids above 3000 index past the end; the catch
     * in getIsFirstLevelData turns that into 0.
     */
    private static byte[] levelByte = new byte[3000];
    private static Map<Integer, Integer> specialLevelMap = null;

    private static int normalMaxLevel = 0;
    private static boolean isDirty = false;
    private static boolean isLoad = false;

    private static String LOG_TAG = "JalrotraStatsLevelFile";

    /**
     * Reads the first num bytes as a big-endian value: 0x00 0x00 0x01 0x2C gives 300.
     */
    private static int byteToInt(byte[] b,int num) {
        int result = 0;
        for (int index = 0; index < num; index++) {
            result <<= 8;
            result |= b[index]&0xFF;
        }

        return result;
    }

    public static int getNormalMaxLevel() {
        return normalMaxLevel;
    }

    public static void loadData(Context context) {
        if (isLoad) {
            return;
        }
        // Marks taken while no file could be read yet are kept for the next save.
        if (specialLevelMap == null) {
            specialLevelMap = new HashMap<Integer, Integer>();
        }
        FileInputStream fInput = FileUtil.readFile(context, LEVEL_DATA_FILE);
        try {
            // Ten bytes are needed for a header plus any data, so a shorter file is skipped, and
            // isLoad stays false so a later call tries again.
            if (fInput==null || fInput.available() <= 9) {
                LogUtil.i(LOG_TAG,"file not exist or error!!");
                return;
            }
            DataInputStream d = new DataInputStream(fInput);
            byte[] version = new byte[1];
            d.read(version, 0, 1);
            byte[] readLength = new byte[4];
            d.read(readLength, 0, 4);
            normalMaxLevel = byteToInt(readLength, 4);
            d.read(readLength, 0, 4);
            int specialNum = byteToInt(readLength, 4);
            d.read(levelByte, 0, normalMaxLevel);
            //读取特殊关卡
            for (int i = 0; i < specialNum; i++) {
                byte[] levelBt = new byte[4];
                d.read(levelBt, 0, 4);
                int levelId = byteToInt(levelBt, 4);
                byte[] level = new byte[1];
                d.read(level, 0, 1);
                specialLevelMap.put(levelId, byteToInt(level, 1));
            }
            // Set only after a full parse, so a read that throws leaves loading open to retry.
            isLoad = true;
            fInput.close();
        } catch (Throwable e) {
            LogUtil.e(LOG_TAG,"loadData",e);
        }
    }

    public static void saveData(Context context) {
        if (!isDirty) {
            return;
        }
        try {
            int normalLen = normalMaxLevel;
            int sepcialLen = specialLevelMap.size();
            // Nine header bytes, one byte per normal level and five per special level: 3 normal
            // levels and 2 specials give 22 bytes.
            byte[] levelInfos = new byte[9+normalLen+sepcialLen*5];
            int version = 1;
            levelInfos[0] = (byte)version;
            int tmp = 0;
            int tmpIndex = 1;
            while (tmp < 4) {
                // Shifts of 24, 16, 8 and 0 write the count big-endian, matching byteToInt on
                // load.
                levelInfos[tmpIndex++] = (byte)((normalLen >> (3-(tmp++))*8) & 0xFF);
            }
            tmp = 0;
            while (tmp < 4) {
                levelInfos[tmpIndex++] = (byte)((sepcialLen >> (3-(tmp++))*8) & 0xFF);
            }
            tmp = 0;
            while (tmp < normalLen) {
                levelInfos[tmpIndex++] = levelByte[tmp++];
            }
            //写特殊关卡
            for (int spl : specialLevelMap.keySet()) {
                tmp = 0;
                while (tmp < 4) {
                    levelInfos[tmpIndex++] = (byte)((spl >> (3-(tmp++))*8) & 0xFF);
                }
                levelInfos[tmpIndex++] = (byte)(specialLevelMap.get(spl) & 0xFF);
            }
            FileUtil.writeFile(context, LEVEL_DATA_FILE, levelInfos);
        } catch (Throwable t) {
            LogUtil.e(LOG_TAG,"saveData",t);
        }
    }

    private static int getIsFirstLevelData(int levelId,boolean isNomal,boolean isComplete) {
        // Mark 1 means played and 3 means passed, so a pass also satisfies a later play check (3
        // >= 1), but a play does not satisfy a pass check.
        int mark = isComplete?3:1;
        try {
            if (isNomal) {
                // Growing the normal range zeroes the gap: with normalMaxLevel 2 and levelId 5,
                // indices 2 to 4 are cleared and the maximum becomes 5.
                if (normalMaxLevel<levelId) {
                    for (int index = normalMaxLevel; index<levelId; index++) {
                        levelByte[index] = 0;
                    }
                    normalMaxLevel = levelId;
                }
                if ((levelByte[levelId-1]&0xFF)>=mark) {
                    return 0;
                } else {
                    isDirty = true;
                    levelByte[levelId-1] = (byte)mark;
                    return 1;
                }
            } else {
                // Special levels keep the same rule: 1 is returned only when the stored mark is
                // missing or lower.
                if (specialLevelMap.get(levelId) != null && specialLevelMap.get(levelId) >= mark) {
                    return 0;
                } else {
                    isDirty = true;
                    specialLevelMap.put(levelId, mark);
                    return 1;
                }
            }
        } catch (Throwable e) {
            LogUtil.e(LOG_TAG,"getIsFirstLevelData",e);
            return 0;
        }
    }

    public static int getIsFirstPlay(int levelId,boolean isNomal) {
        return getIsFirstLevelData(levelId, isNomal, false);
    }

    public static int getIsFirstPass(int levelId,boolean isNomal) {
        return getIsFirstLevelData(levelId, isNomal, true);
    }
}
